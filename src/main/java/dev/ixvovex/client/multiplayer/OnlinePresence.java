/*
 * The cosmetics exchange between mod users. sendOwn sends the player's own cosmetics (the JSON of
 * the cosmetics config, empty while the rank keeps them locked); the server relays each mod
 * user's payload to the others, and cosmetics(uuid) answers with what was last relayed for them,
 * none while the mod is switched off (general.modEnabled).
 */
package dev.ixvovex.client.multiplayer;

import com.google.gson.Gson;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.rank.Features;
import dev.ixvovex.network.CosmeticsPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public final class OnlinePresence {

    private static final Gson GSON = new Gson();
    private static final Map<UUID, IxvoVexConfig.Cosmetics> COSMETICS = new ConcurrentHashMap<>();

    private OnlinePresence() {}

    /** The cosmetics last relayed for that player, null when none or while the mod is off. */
    public static IxvoVexConfig.Cosmetics cosmetics(UUID id) {
        return ConfigManager.get().general.modEnabled ? COSMETICS.get(id) : null;
    }

    public static void onCosmetics(CosmeticsPayload payload) {
        if (payload.cosmetics().isEmpty()) {
            COSMETICS.remove(payload.player());
        } else {
            COSMETICS.put(payload.player(), GSON.fromJson(payload.cosmetics(), IxvoVexConfig.Cosmetics.class));
        }
    }

    public static void sendOwn() {
        String json = Features.cosmetics() ? GSON.toJson(ConfigManager.get().cosmetics) : "";
        ClientPlayNetworking.send(new CosmeticsPayload(class_310.method_1551().field_1724.method_5667(), json));
    }

    public static void reset() {
        COSMETICS.clear();
    }
}
