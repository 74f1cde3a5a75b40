/* Stand-in for the game's network packet (not the game itself): anything a connection sends. */
package net.minecraft;

public interface class_2596 {
}
