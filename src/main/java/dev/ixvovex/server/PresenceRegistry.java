/*
 * Keeps the set of players marked active and sends every player a sync payload listing those
 * players with their effective rank. The effective rank is the persistent RankManager rank, raised
 * by an in-memory license only while the license is unexpired. set and remove broadcast only when
 * the active set actually changes. setLicense and clearLicense never broadcast, so a caller must
 * follow them with onRankChanged or sendTo.
 */
package dev.ixvovex.server;

import dev.ixvovex.network.PresenceSyncPayload;
import dev.ixvovex.rank.PlayerRank;
import dev.ixvovex.rank.RankManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side registry of which players are currently active, plus the
 * effective rank of every active user.
 *
 * <p>Ranks come from two sources, merged here:
 *
 * <ul>
 *   <li><b>Persistent</b> - {@link RankManager}.</li>
 *   <li><b>License</b> - a tier with an expiry time, kept in memory
 *       ({@link #LICENSES}). A license only ever <em>upgrades</em> the stored
 *       rank while it is valid; it never demotes.</li>
 * </ul>
 */
public final class PresenceRegistry {

    /**
     * Insertion-ordered, so payload entries list players in the order they became active, and each
     * UUID appears at most once.
     */
    private static final Set<UUID> ACTIVE = new LinkedHashSet<>();

    // License tiers with an expiry deadline. Held in memory only.
    private record Lic(PlayerRank rank, long exp) {}
    /**
     * Expired licenses stay in this map; effective ignores them until clearLicense, remove or
     * clear drops the entry.
     */
    private static final Map<UUID, Lic> LICENSES = new ConcurrentHashMap<>();

    private PresenceRegistry() {}

    public static void set(MinecraftServer server, class_3222 player, boolean active) {
        UUID id = player.method_5667();
        // add and remove return false when nothing changed, for example when an already-active
        // player is marked active again, so repeated calls send nothing.
        boolean changed = active ? ACTIVE.add(id) : ACTIVE.remove(id);
        if (changed) broadcast(server);
    }

    /** Drops the player's license and active state; broadcasts if they were active. */
    public static void remove(MinecraftServer server, class_3222 player) {
        LICENSES.remove(player.method_5667());
        if (ACTIVE.remove(player.method_5667())) broadcast(server);
    }

    /**
     * Record a player's licence tier. Does NOT broadcast on its own - the
     * caller is responsible for pushing a presence refresh.
     */
    public static void setLicense(UUID id, PlayerRank rank, long exp) {
        LICENSES.put(id, new Lic(rank, exp));
    }

    public static void clearLicense(UUID id) {
        LICENSES.remove(id);
    }

    /** Persistent rank raised to the player's licence tier while it is valid. */
    public static PlayerRank effective(UUID id) {
        PlayerRank stored = RankManager.get(id);
        Lic lic = LICENSES.get(id);
        // The deadline is inclusive: with exp 1000, a check at millisecond 1000 still uses the
        // license and a check at 1001 falls back to the stored rank. A license at or below the
        // stored level is never used.
        if (lic != null && System.currentTimeMillis() <= lic.exp && lic.rank.level > stored.level) {
            return lic.rank;
        }
        return stored;
    }

    /** Send the current state to one player. */
    public static void sendTo(class_3222 player) {
        // A player whose client cannot receive PresenceSyncPayload is skipped without notice.
        if (ServerPlayNetworking.canSend(player, PresenceSyncPayload.TYPE)) {
            ServerPlayNetworking.send(player, build(player));
        }
    }

    /** A rank changed -> push fresh per-player ranks to everyone's client. */
    public static void onRankChanged(MinecraftServer server) {
        broadcast(server);
    }

    /** Drop all presence and licence state. */
    public static void clear() {
        // Nothing is broadcast after clearing, so clients keep their last payload until the next
        // broadcast.
        ACTIVE.clear();
        LICENSES.clear();
    }

    private static PresenceSyncPayload build(class_3222 recipient) {
        // Entries are rebuilt for each recipient, so one broadcast calls effective once per active
        // player for every online player.
        List<PresenceSyncPayload.Entry> entries = new ArrayList<>(ACTIVE.size());
        for (UUID uuid : ACTIVE) {
            entries.add(new PresenceSyncPayload.Entry(uuid, effective(uuid).wireId()));
        }
        // The recipient's own rank is sent even when they are not in ACTIVE.
        return new PresenceSyncPayload(effective(recipient.method_5667()).wireId(), entries);
    }

    private static void broadcast(MinecraftServer server) {
        // Iterate the live player list rather than ACTIVE so each recipient gets
        // their own rank along with the shared entries.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (ServerPlayNetworking.canSend(player, PresenceSyncPayload.TYPE)) {
                ServerPlayNetworking.send(player, build(player));
            }
        }
    }
}
