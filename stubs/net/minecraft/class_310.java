/*
 * Stand-in for the game's client (not the game itself): a singleton whose player, world, options,
 * window, mouse, open screen, text renderer, tick counter and texture manager the example fills.
 */
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    /** What the crosshair points at, null when nothing. */
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_1041 window = new class_1041();
    public final class_9779 tickCounter = new class_9779();
    public final class_1060 textures = new class_1060();

    public static class_310 method_1551() { return INSTANCE; }

    public class_1041 method_22683() { return window; }

    public class_9779 method_61966() { return tickCounter; }

    public class_1060 method_1531() { return textures; }

    /** Opens a screen (null closes it), as wide as the window's GUI. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.field_22789 = window.guiWidth;
    }
}
