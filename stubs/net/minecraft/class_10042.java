/* Stand-in for the game's living entity render state (not the game itself): whether it was just hurt. */
package net.minecraft;

public class class_10042 extends class_10017 {

    public boolean hurt;
}
