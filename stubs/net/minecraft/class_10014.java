/* Stand-in for the game's end crystal render state (not the game itself): its age, which drives the spin. */
package net.minecraft;

public class class_10014 extends class_10017 {

    public float field_53328;
}
