/* Stand-in for the game's overlay texture coordinates (not the game itself). */
package net.minecraft;

public final class class_4608 {
    /** No overlay: u 0, v 10; computed, so a read of it stays a field read in the bytecode. */
    public static final int field_21444 = method_23625(0, 10);

    private class_4608() {}

    /** Packs overlay coordinates: u low, v high. */
    public static int method_23625(int u, int v) { return u | v << 16; }
}
