/* Stand-in for the game's game renderer (not the game itself): remembers the floating item it shows. */
package net.minecraft;

public class class_757 {

    public class_1799 floatingItem;

    public void method_3189(class_1799 stack) { floatingItem = stack; }
}
