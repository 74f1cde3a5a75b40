/* Stand-in for the game's simple particle type (not the game itself): a named particle with no options. */
package net.minecraft;

public record class_2400(String name) implements class_2394 {
    @Override
    public String toString() { return name; }
}
