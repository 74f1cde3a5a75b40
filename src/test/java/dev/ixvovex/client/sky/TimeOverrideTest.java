/* The time override keeps the day count and shows the configured time of day, wrapped into the day. */
package dev.ixvovex.client.sky;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;

import org.junit.jupiter.api.Test;

class TimeOverrideTest {

    @Test
    void configuredTimeOfDayWithinTheCurrentDay() {
        IxvoVexConfig.Sky sky = ConfigManager.get().sky = new IxvoVexConfig.Sky();
        sky.time = 18_000;
        assertEquals(18_000, TimeOverride.apply(0));
        assertEquals(90_000, TimeOverride.apply(72_500));
        assertEquals(90_000, TimeOverride.apply(95_999));
        sky.time = 30_000;
        assertEquals(78_000, TimeOverride.apply(72_500));
    }
}
