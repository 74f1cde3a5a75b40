/* Stand-in for the game's registry-aware packet buffer (not the game itself); play payloads go through it. */
package net.minecraft;

public class class_9129 extends class_2540 {
}
