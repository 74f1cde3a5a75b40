/* Stand-in for the game's view frustum (not the game itself); the stand-in renderers test no frustum. */
package net.minecraft;

public class class_4604 {
}
