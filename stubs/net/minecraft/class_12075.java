/* Stand-in for the game's camera render state (not the game itself): the camera position. */
package net.minecraft;

public class class_12075 {

    public class_243 field_63078 = new class_243(0, 0, 0);
}
