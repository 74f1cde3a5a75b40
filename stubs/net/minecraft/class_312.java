/* Stand-in for the game's mouse (not the game itself): a cursor in GUI coordinates and the pressed buttons. */
package net.minecraft;

public class class_312 {

    public double x, y;
    public final boolean[] pressed = new boolean[8];

    public double method_68879(class_1041 window) { return x; }

    public double method_68883(class_1041 window) { return y; }
}
