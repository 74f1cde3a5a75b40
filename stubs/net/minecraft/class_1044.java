/* Stand-in for the game's texture base class (not the game itself). */
package net.minecraft;

public abstract class class_1044 {
}
