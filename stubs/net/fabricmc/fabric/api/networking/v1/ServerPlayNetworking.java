/*
 * Stand-in for Fabric API's server play networking (not Fabric API itself), one process with the
 * client: a sent payload is encoded and decoded with its registered codec and recorded on the
 * receiving server player; when that player is the local client's, the client's receiver gets it
 * too. Payloads reach the server's receivers from the local client (ClientPlayNetworking.send) or
 * from a remote player's mod (receive).
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {

    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.comp_2242(), handler);
    }

    /** True when the player's client has a receiver for the type: the local client's, or a remote mod's. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return player == ClientPlayNetworking.connectedAs ? ClientPlayNetworking.canReceive(type) : player.withMod;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 got = PayloadTypeRegistry.playS2C().carry(payload);
        player.received.add(got);
        if (player == ClientPlayNetworking.connectedAs) ClientPlayNetworking.deliver(got);
    }

    /** The game's part: a payload from {@code from}'s client arrives at the server's receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 from, class_8710 payload) {
        class_8710 got = PayloadTypeRegistry.playC2S().carry(payload);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(got.method_56479().comp_2242());
        if (handler != null) handler.receive(got, new Context(from, from.server));
    }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public record Context(class_3222 player, MinecraftServer server) {}
}
