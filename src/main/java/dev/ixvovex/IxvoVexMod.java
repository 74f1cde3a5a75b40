/*
 * The mod's common start: registers both payload types both ways, the /ixvovex commands, loads
 * the rank store when the server starts, and joins PresenceRegistry to the server's connections.
 * A client's CosmeticsPayload marks its sender active and is relayed with the sender's UUID to
 * every other player who can receive it; the last one per online player is kept and given to
 * players who join later.
 */
package dev.ixvovex;

import dev.ixvovex.network.CosmeticsPayload;
import dev.ixvovex.network.PresenceSyncPayload;
import dev.ixvovex.rank.RankManager;
import dev.ixvovex.server.PresenceRegistry;
import dev.ixvovex.server.RankCommands;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class IxvoVexMod implements ModInitializer {

    public static final String MOD_ID = "ixvovex";

    /** The last cosmetics of each online player, as relayed. */
    private static final Map<UUID, CosmeticsPayload> COSMETICS = new ConcurrentHashMap<>();

    /** {@code ixvovex:path}. */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(PresenceSyncPayload.TYPE, PresenceSyncPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PresenceSyncPayload.TYPE, PresenceSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CosmeticsPayload.TYPE, CosmeticsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(CosmeticsPayload.TYPE, CosmeticsPayload.CODEC);

        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> RankCommands.register(dispatcher));
        ServerLifecycleEvents.SERVER_STARTING.register(server -> RankManager.load());

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            UUID id = player.method_5667();
            RankManager.set(id, player.method_5477().getString(), RankManager.get(id));
            PresenceRegistry.sendTo(player);
            if (ServerPlayNetworking.canSend(player, CosmeticsPayload.TYPE)) COSMETICS.values().forEach(sender::sendPacket);
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            COSMETICS.remove(handler.field_14140.method_5667());
            PresenceRegistry.remove(server, handler.field_14140);
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            COSMETICS.clear();
            PresenceRegistry.clear();
        });

        ServerPlayNetworking.registerGlobalReceiver(CosmeticsPayload.TYPE, (payload, context) -> {
            class_3222 from = context.player();
            CosmeticsPayload relayed = new CosmeticsPayload(from.method_5667(), payload.cosmetics());
            COSMETICS.put(from.method_5667(), relayed);
            PresenceRegistry.set(context.server(), from, true);
            for (class_3222 p : context.server().method_3760().method_14571()) {
                if (p != from && ServerPlayNetworking.canSend(p, CosmeticsPayload.TYPE)) ServerPlayNetworking.send(p, relayed);
            }
        });
    }
}
