/*
 * The drawing helpers of the HUD: rounded rects (flat, gradient, outline), a soft glow, plain and
 * scaled text, images, and the colour and time helpers. alpha is multiplied into every colour
 * they draw, so the HUD fades as a whole.
 */
package dev.ixvovex.client.gui;

import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import org.joml.Matrix3x2fStack;

public final class UiDraw {

    /** Opacity 0..1 multiplied into every colour drawn here. */
    public static float alpha = 1f;

    private UiDraw() {}

    /** The colour with its alpha multiplied by f (clamped to 0..1). */
    public static int mulA(int argb, float f) {
        int a = Math.round((argb >>> 24) * Math.max(0f, Math.min(1f, f)));
        return a << 24 | argb & 0xFFFFFF;
    }

    /** The colour with {@link #alpha} applied. */
    public static int a(int argb) {
        return mulA(argb, alpha);
    }

    /** Per-channel mix of two ARGB colours, t = 0 gives c1. */
    public static int lerpRaw(int c1, int c2, float t) {
        int out = 0;
        for (int sh = 0; sh < 32; sh += 8) {
            int x = c1 >>> sh & 0xFF, y = c2 >>> sh & 0xFF;
            out |= Math.round(x + (y - x) * t) << sh;
        }
        return out;
    }

    /** 1 - (1 - t)^3 with t clamped to 0..1. */
    public static float easeOutCubic(float t) {
        float u = 1f - Math.max(0f, Math.min(1f, t));
        return 1f - u * u * u;
    }

    /** m:ss */
    public static String time(long ms) {
        long s = Math.max(0, ms) / 1000;
        return s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
    }

    public static String ellipsize(class_327 f, String s, int maxW) {
        return HiText.ellipsize(f, s, maxW);
    }

    public static void text(class_332 g, class_327 f, String s, int x, int y, int col, boolean shadow) {
        g.method_51433(f, s, x, y, a(col), shadow);
    }

    /** Text with its top-left corner at (x, y), scaled by scale. */
    public static void textScaled(class_332 g, class_327 f, String s, float x, float y, float scale, int col, boolean shadow) {
        Matrix3x2fStack m = g.method_51448();
        m.pushMatrix();
        m.translate(x, y);
        m.scale(scale, scale);
        text(g, f, s, 0, 0, col, shadow);
        m.popMatrix();
    }

    public static void textCentered(class_332 g, class_327 f, String s, int cx, int y, int col, boolean shadow) {
        HiText.drawCentered(g, f, s, cx, y, 1f, col, shadow);
    }

    /** The whole texSize x texSize texture drawn as a size x size square. */
    public static void image(class_332 g, class_2960 tex, int x, int y, int size, int texSize) {
        Matrix3x2fStack m = g.method_51448();
        m.pushMatrix();
        m.translate(x, y);
        m.scale(size / (float) texSize, size / (float) texSize);
        g.method_25290(tex, 0, 0, 0, 0, texSize, texSize, texSize, texSize, a(0xFFFFFFFF));
        m.popMatrix();
    }

    /** How far row i (0 = outer edge) of a corner of radius r is cut in. */
    private static int inset(int r, int i) {
        double d = r - i - 0.5;
        return r - (int) Math.round(Math.sqrt(Math.max(0, r * r - d * d)));
    }

    public static void rrect(class_332 g, int x, int y, int w, int h, int r, int col) {
        rrectGradient(g, x, y, w, h, r, col, col);
    }

    /** Rounded rect with a vertical gradient from top to bottom, drawn row by row from the top. */
    public static void rrectGradient(class_332 g, int x, int y, int w, int h, int r, int top, int bottom) {
        r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        for (int i = 0; i < r; i++) {
            int in = inset(r, i);
            g.method_25294(x + in, y + i, x + w - in, y + i + 1, a(lerpRaw(top, bottom, (i + 0.5f) / h)));
        }
        if (top == bottom) g.method_25294(x, y + r, x + w, y + h - r, a(top));
        else g.method_25296(x, y + r, x + w, y + h - r, a(lerpRaw(top, bottom, r / (float) h)),
                a(lerpRaw(top, bottom, (h - r) / (float) h)));
        for (int i = r - 1; i >= 0; i--) {
            int in = inset(r, i);
            g.method_25294(x + in, y + h - 1 - i, x + w - in, y + h - i, a(lerpRaw(top, bottom, (h - i - 0.5f) / h)));
        }
    }

    /** One-pixel line around a rounded rect, drawn row by row from the top. */
    public static void rrectOutline(class_332 g, int x, int y, int w, int h, int r, int col) {
        r = Math.max(0, Math.min(r, Math.min(w, h) / 2));
        int c = a(col), n = Math.max(1, r);
        for (int i = 0; i < n; i++) outlineRow(g, x, y + i, w, r, i, c);
        g.method_25294(x, y + n, x + 1, y + h - n, c);
        g.method_25294(x + w - 1, y + n, x + w, y + h - n, c);
        for (int i = n - 1; i >= 0; i--) outlineRow(g, x, y + h - 1 - i, w, r, i, c);
    }

    /** Row i of an outline's top or bottom: the whole edge on row 0, else each corner from its edge to where the row before began. */
    private static void outlineRow(class_332 g, int x, int yy, int w, int r, int i, int c) {
        int in = inset(r, i);
        if (i == 0) {
            g.method_25294(x + in, yy, x + w - in, yy + 1, c);
            return;
        }
        int out = Math.max(in + 1, inset(r, i - 1));
        g.method_25294(x + in, yy, x + out, yy + 1, c);
        g.method_25294(x + w - out, yy, x + w - in, yy + 1, c);
    }

    /** A soft halo: layers outlines around the rect, fainter outwards. */
    public static void glow(class_332 g, int x, int y, int w, int h, int r, int col, int layers) {
        for (int i = 1; i <= layers; i++) {
            rrectOutline(g, x - i, y - i, w + 2 * i, h + 2 * i, r + i, mulA(col, 0.45f * (1f - (i - 1f) / layers)));
        }
    }
}
