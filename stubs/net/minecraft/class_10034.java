/* Stand-in for the game's humanoid render state (not the game itself). */
package net.minecraft;

public class class_10034 extends class_10042 {
}
