/* Geo.hsv: opaque colours, the hue wrapping past 1. */
package dev.ixvovex.client.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GeoTest {

    @Test
    void hueWrapsPastOne() {
        assertEquals(0xFFFF0000, Geo.hsv(0f, 1f, 1f));
        assertEquals(0xFF00FFFF, Geo.hsv(1.5f, 1f, 1f));
    }
}
