/* Stand-in for the game's particle effect (not the game itself): what kind of particle is added. */
package net.minecraft;

public interface class_2394 {
}
