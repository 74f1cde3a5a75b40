/*
 * The mod's badge behind a player's name: the logo glyph, then the rank's label for ranks above
 * NORMAL. decorate appends it to a copy, so the game's own text is never changed.
 */
package dev.ixvovex.client.multiplayer;

import dev.ixvovex.rank.PlayerRank;

import net.minecraft.class_2561;

public final class Badge {

    public static final String LOGO = "\u2726";

    private Badge() {}

    public static class_2561 decorate(class_2561 text, PlayerRank rank) {
        String badge = " " + LOGO + (rank.level > PlayerRank.NORMAL.level ? " " + rank.label : "");
        return text.method_27661().method_10852(class_2561.method_43470(badge));
    }

    public static boolean isDecorated(class_2561 text) {
        return text.getString().contains(LOGO);
    }
}
