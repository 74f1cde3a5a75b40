/*
 * The status ranks in ascending order. level orders them for the command hierarchy and for the
 * license upgrade; wireId is what the presence payload carries to clients.
 */
package dev.ixvovex.rank;

import java.util.Locale;

public enum PlayerRank {
    NORMAL("normal", "Normal", 0),
    BOOSTER("booster", "Booster", 1),
    VIP("vip", "VIP", 2),
    MANAGER("manager", "Manager", 3),
    ADMIN("admin", "Admin", 4),
    OWNER("owner", "Owner", 5);

    public final String id;
    public final String label;
    public final int level;

    PlayerRank(String id, String label, int level) {
        this.id = id;
        this.label = label;
        this.level = level;
    }

    public int wireId() {
        return level;
    }

    /** The rank with this id, ignoring case; null when unknown. */
    public static PlayerRank fromId(String id) {
        for (PlayerRank r : values()) {
            if (r.id.equals(id.toLowerCase(Locale.ROOT))) return r;
        }
        return null;
    }

    /** The rank a wire id stands for; NORMAL for an id no rank has. */
    public static PlayerRank fromWire(int wireId) {
        for (PlayerRank r : values()) {
            if (r.wireId() == wireId) return r;
        }
        return NORMAL;
    }
}
