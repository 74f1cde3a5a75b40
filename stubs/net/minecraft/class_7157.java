/* Stand-in for the game's command registry access (not the game itself); the mod does not read it. */
package net.minecraft;

public interface class_7157 {
}
