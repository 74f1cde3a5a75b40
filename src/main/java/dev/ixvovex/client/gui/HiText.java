/*
 * Text measuring and fitting for the HUD: width, cutting a string to a width with an ellipsis,
 * and scaled text centred on a point.
 */
package dev.ixvovex.client.gui;

import net.minecraft.class_327;
import net.minecraft.class_332;

public final class HiText {

    private static final String DOTS = "...";

    private HiText() {}

    public static int width(class_327 f, String s) {
        return f.method_1727(s);
    }

    /** s when it fits in maxW pixels, else its longest head that fits with "..." after it. */
    public static String ellipsize(class_327 f, String s, int maxW) {
        if (s == null) return "";
        if (width(f, s) <= maxW) return s;
        int n = s.length();
        while (n > 0 && width(f, s.substring(0, n).stripTrailing() + DOTS) > maxW) n--;
        return s.substring(0, n).stripTrailing() + DOTS;
    }

    /** Text scaled by scale, centred on cx, its top at y. */
    public static void drawCentered(class_332 g, class_327 f, String s, float cx, float y, float scale, int col, boolean shadow) {
        UiDraw.textScaled(g, f, s, cx - width(f, s) * scale / 2f, y, scale, col, shadow);
    }
}
