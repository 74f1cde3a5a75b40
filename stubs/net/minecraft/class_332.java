/*
 * Stand-in for the game's GUI draw context (not the game itself): every fill, gradient, text and
 * texture call is recorded in `drawn` with its screen rectangle after the current matrix.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {

    /** One draw call: kind (fill, gradient, text, texture), screen rectangle, colour, and text or texture id. */
    public record Op(String kind, float x1, float y1, float x2, float y2, int argb, String what) {
        @Override
        public String toString() {
            return String.format("%s [%.1f,%.1f..%.1f,%.1f] #%08X%s", kind, x1, y1, x2, y2, argb,
                    what == null ? "" : " " + what);
        }
    }

    public final List<Op> drawn = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final int width, height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }

    public int method_51443() { return height; }

    public Matrix3x2fStack method_51448() { return matrices; }

    private void record(String kind, float x1, float y1, float x2, float y2, int argb, String what) {
        Vector2f a = matrices.transformPosition(new Vector2f(x1, y1), new Vector2f());
        Vector2f b = matrices.transformPosition(new Vector2f(x2, y2), new Vector2f());
        drawn.add(new Op(kind, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y), argb, what));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) { record("fill", x1, y1, x2, y2, argb, null); }

    /** Vertical gradient; the record keeps the top colour and names the bottom one. */
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        record("gradient", x1, y1, x2, y2, top, String.format("to #%08X", bottom));
    }

    /** Text at (x, y), 9 px high at the renderer's width. */
    public void method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        record("text", x, y, x + font.method_1727(text), y + font.field_2000, argb, "\"" + text + "\"");
    }

    /** A w x h part of a texW x texH texture from (u, v), at (x, y), tinted with an ARGB colour. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH, int argb) {
        record("texture", x, y, x + w, y + h, argb, texture.toString());
    }
}
