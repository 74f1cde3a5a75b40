/*
 * The ranks the server last synced: the player's own rank and the rank of every marked player
 * (PresenceSyncPayload). When the own rank changes, cosmetics may have unlocked or locked, so the
 * client sends its CosmeticsPayload again.
 */
package dev.ixvovex.client.rank;

import dev.ixvovex.client.multiplayer.OnlinePresence;
import dev.ixvovex.network.PresenceSyncPayload;
import dev.ixvovex.rank.PlayerRank;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ClientRank {

    private static volatile PlayerRank own = PlayerRank.NORMAL;
    private static volatile Map<UUID, PlayerRank> marked = Map.of();

    private ClientRank() {}

    public static PlayerRank own() {
        return own;
    }

    /** The rank shown on a marked player's badge; NORMAL for anyone not in the last payload. */
    public static PlayerRank displayRank(UUID id) {
        return marked.getOrDefault(id, PlayerRank.NORMAL);
    }

    /** In the last payload's entries. */
    public static boolean listed(UUID id) {
        return marked.containsKey(id);
    }

    public static void onSync(PresenceSyncPayload payload) {
        Map<UUID, PlayerRank> next = new HashMap<>();
        for (PresenceSyncPayload.Entry e : payload.entries()) next.put(e.id(), PlayerRank.fromWire(e.rank()));
        marked = next;
        PlayerRank before = own;
        own = PlayerRank.fromWire(payload.selfRank());
        if (own != before) OnlinePresence.sendOwn();
    }

    /** Forgets the synced state, as on joining a server. */
    public static void reset() {
        own = PlayerRank.NORMAL;
        marked = Map.of();
    }
}
