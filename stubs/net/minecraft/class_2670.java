/* Stand-in for the game's keep-alive from the server (not the game itself): an id to answer. */
package net.minecraft;

public record class_2670(long id) implements class_2596 {
    public long method_11517() { return id; }
}
