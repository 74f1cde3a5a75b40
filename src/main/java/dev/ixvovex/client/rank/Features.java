/*
 * What the player's own rank unlocks, read from the rank the server last synced (ClientRank).
 * NORMAL gets the HUD in its default style; BOOSTER and up also the lyrics, cosmetics, every HUD
 * style, glow and animations; VIP and up also combat. No setting unlocks anything, and everything
 * is off while general.modEnabled is off.
 */
package dev.ixvovex.client.rank;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.rank.PlayerRank;

public final class Features {

    private Features() {}

    private static boolean unlocked(PlayerRank min) {
        return ConfigManager.get().general.modEnabled && ClientRank.own().level >= min.level;
    }

    public static boolean cosmetics() {
        return unlocked(PlayerRank.BOOSTER);
    }

    public static boolean lyricsHud() {
        return unlocked(PlayerRank.BOOSTER);
    }

    public static boolean combat() {
        return unlocked(PlayerRank.VIP);
    }

    public static boolean glow() {
        return unlocked(PlayerRank.BOOSTER) && ConfigManager.get().hud.glow;
    }

    public static boolean hudAnimations() {
        return unlocked(PlayerRank.BOOSTER) && ConfigManager.get().hud.animations;
    }

    /** The configured HUD style once the rank unlocks styles, else "default". */
    public static String hudStyle() {
        IxvoVexConfig.Hud hud = ConfigManager.get().hud;
        return unlocked(PlayerRank.BOOSTER) ? hud.style : "default";
    }

    public static float lyricsSpeed() {
        return ConfigManager.get().lyrics.speed;
    }
}
