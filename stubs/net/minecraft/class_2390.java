/* Stand-in for the game's dust particle (not the game itself): an RGB colour and a scale. */
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
    @Override
    public String toString() { return String.format("dust #%06X x%.1f", color, scale); }
}
