/*
 * Stand-in for Fabric API's client play networking (not Fabric API itself), one process with the
 * server: connectedAs is the server-side player of the local client (the example sets it when the
 * local player joins); payloads sent to that player reach the receivers registered here, and the
 * client's sends reach the server's receivers as that player.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {

    /** The local client's player on the stand-in server, null while not connected. */
    public static class_3222 connectedAs;

    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.comp_2242(), handler);
    }

    public static boolean canReceive(class_8710.class_9154<?> type) { return RECEIVERS.containsKey(type.comp_2242()); }

    /** True while connected to a server that has a receiver for the type. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return connectedAs != null && ServerPlayNetworking.hasReceiver(type);
    }

    public static void send(class_8710 payload) { ServerPlayNetworking.receive(connectedAs, payload); }

    /** The game's part: a payload the server sent to the local client reaches its receiver. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_8710 payload) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler != null) handler.receive(payload, new Context());
    }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public static final class Context {}
}
