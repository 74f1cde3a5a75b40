/*
 * Colours for the combat effects; the rainbow outline takes its hue from here. The same colour
 * as the cosmetics' Geo.hsv, which it hands on to.
 */
package dev.ixvovex.client.combat;

import dev.ixvovex.client.cosmetics.Geo;

public final class KillEffects {

    private KillEffects() {}

    /** Opaque ARGB of a hue, saturation and value in 0..1; the hue wraps past 1. */
    public static int hsv(float h, float s, float v) {
        return Geo.hsv(h, s, v);
    }
}
