/*
 * The mod's client entrypoint. It registers the receivers of the presence sync and of relayed
 * cosmetics, and on joining a server forgets the synced state and sends the player's own
 * cosmetics.
 */
package dev.ixvovex.client;

import dev.ixvovex.client.multiplayer.NametagHook;
import dev.ixvovex.client.multiplayer.OnlinePresence;
import dev.ixvovex.client.rank.ClientRank;
import dev.ixvovex.network.CosmeticsPayload;
import dev.ixvovex.network.PresenceSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public final class IxvoVexClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        registerNetworking();
    }

    private static void registerNetworking() {
        ClientPlayNetworking.registerGlobalReceiver(PresenceSyncPayload.TYPE,
                (payload, context) -> ClientRank.onSync(payload));
        ClientPlayNetworking.registerGlobalReceiver(CosmeticsPayload.TYPE,
                (payload, context) -> OnlinePresence.onCosmetics(payload));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            ClientRank.reset();
            OnlinePresence.reset();
            NametagHook.reset();
            OnlinePresence.sendOwn();
        });
    }
}
