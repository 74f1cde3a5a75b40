/*
 * Which players use the mod, as the server's last PresenceSyncPayload listed them. While the mod
 * is switched off (general.modEnabled) nobody is marked, so no hook badges anyone.
 */
package dev.ixvovex.client.multiplayer;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.rank.ClientRank;

import java.util.UUID;

public final class ClientPresence {

    private ClientPresence() {}

    public static boolean isMarked(UUID id) {
        return ConfigManager.get().general.modEnabled && ClientRank.listed(id);
    }
}
