/*
 * A mod user's cosmetics as the JSON of IxvoVexConfig.Cosmetics, empty when they show none. The
 * client sends its own; the server relays it to the other mod users with the sender's UUID in
 * player, whatever the client put there.
 */
package dev.ixvovex.network;

import dev.ixvovex.IxvoVexMod;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record CosmeticsPayload(UUID player, String cosmetics) implements class_8710 {

    public static final class_8710.class_9154<CosmeticsPayload> TYPE =
            new class_8710.class_9154<>(IxvoVexMod.id("cosmetics"));
    public static final class_9139<class_2540, CosmeticsPayload> CODEC = class_9139.method_56438(
            (p, buf) -> buf.method_10797(p.player).method_10814(p.cosmetics),
            buf -> new CosmeticsPayload(buf.method_10790(), buf.method_19772()));

    @Override
    public class_8710.class_9154<CosmeticsPayload> method_56479() {
        return TYPE;
    }
}
