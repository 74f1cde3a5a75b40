/* Stand-in for the game's screen (not the game itself): a title, a width and a render method. */
package net.minecraft;

public class class_437 {

    public final class_2561 field_22785;
    public int field_22789;

    public class_437(class_2561 title) { field_22785 = title; }

    /** Draws the screen; the game's own screen draws nothing here. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
}
