/*
 * Stand-in for Fabric API's client play networking (not Fabric API itself), one process with the
 * server: connectedAs is the server-side player of the local client (the example sets it when the
 * local player joins); payloads sent to that player reach the receivers registered here, and the
 * client's sends reach the server's receivers as that player. As in the game, what the server sends
 * while the player joins reaches the client after its join event (join).
 */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2535;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {

    /** The local client's player on the stand-in server, null while not connected. */
    public static class_3222 connectedAs;

    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** Payloads that arrived before the client's join event; null once it has fired. */
    private static List<class_8710> pending;

    private ClientPlayNetworking() {}

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.comp_2242(), handler);
    }

    public static boolean canReceive(class_8710.class_9154<?> type) { return RECEIVERS.containsKey(type.comp_2242()); }

    public static void send(class_8710 payload) { ServerPlayNetworking.receive(connectedAs, payload); }

    /** The game's part: a payload the server sent to the local client reaches its receiver. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_8710 payload) {
        if (pending != null) {
            pending.add(payload);
            return;
        }
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler != null) handler.receive(payload, new Context());
    }

    /** Connects the local client as that server player; its join event waits for join. */
    public static void connect(class_3222 player) {
        connectedAs = player;
        pending = player == null ? null : new ArrayList<>();
    }

    /** The game's part: the client's join event fires, then what the server sent meanwhile arrives. */
    public static void join(class_310 client) {
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(new class_2535()), ClientPlayNetworking::send, client);
        List<class_8710> arrived = pending;
        pending = null;
        arrived.forEach(ClientPlayNetworking::deliver);
    }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public static final class Context {}
}
