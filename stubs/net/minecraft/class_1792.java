/* Stand-in for the game's item (not the game itself): an item id. */
package net.minecraft;

public record class_1792(String id) {
    @Override
    public String toString() { return id; }
}
