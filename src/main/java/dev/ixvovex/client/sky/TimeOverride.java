/*
 * Time override: the client sees the configured time of day (sky.time) in the current day instead
 * of the server's. Config only (sky.timeOverride); no rank unlocks or locks it. It stops while the
 * mod is switched off (general.modEnabled).
 */
package dev.ixvovex.client.sky;

import dev.ixvovex.client.config.ConfigManager;

public final class TimeOverride {

    /** Ticks in one game day. */
    private static final long DAY = 24000L;

    private TimeOverride() {}

    public static boolean active() {
        return ConfigManager.get().general.modEnabled && ConfigManager.get().sky.timeOverride;
    }

    /** The day of {@code dayTime} with the configured time of day, which wraps into 0..23999. */
    public static long apply(long dayTime) {
        return Math.floorDiv(dayTime, DAY) * DAY + Math.floorMod(ConfigManager.get().sky.time, DAY);
    }
}
