/*
 * The capes a player can pick in cosmetics.cape: each known id has its texture under
 * textures/cosmetics/capes/; "none" and any other id have none.
 */
package dev.ixvovex.client.cosmetics;

import dev.ixvovex.IxvoVexMod;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class CapeManager {
    /** The cape ids with a texture. */
    private static final List<String> IDS = List.of("classic", "galaxy", "flame", "ocean");

    private CapeManager() {
    }

    /** The cape's texture, null for "none" or an unknown id. */
    public static class_2960 texture(String id) {
        return IDS.contains(id) ? IxvoVexMod.id("textures/cosmetics/capes/" + id + ".png") : null;
    }
}
