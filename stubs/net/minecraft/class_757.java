/* Stand-in for the game's game renderer (not the game itself): shows a floating item, here without trace. */
package net.minecraft;

public class class_757 {

    public void method_3189(class_1799 stack) {}
}
