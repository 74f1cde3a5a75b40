/* Stand-in for the game's keep-alive answer to the server (not the game itself): the id answered. */
package net.minecraft;

public record class_2827(long id) implements class_2596 {
    public long method_12267() { return id; }
}
