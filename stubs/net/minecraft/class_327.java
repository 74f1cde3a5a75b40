/* Stand-in for the game's text renderer (not the game itself): a fixed 6 px a character, 9 px a line. */
package net.minecraft;

public class class_327 {

    public final int field_2000 = 9;

    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }
}
