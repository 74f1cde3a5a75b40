/* Stand-in for the game's overlay texture coordinates (not the game itself). */
package net.minecraft;

public final class class_4608 {
    /** No overlay: u 0, v 10. */
    public static final int field_21444 = 10 << 16;

    private class_4608() {}
}
