/* Stand-in for the game's window (not the game itself): a GLFW handle and its GUI-scaled size. */
package net.minecraft;

public class class_1041 {

    public long handle = 1L;
    public int guiWidth = 480, guiHeight = 270;

    public long method_4490() { return handle; }
}
