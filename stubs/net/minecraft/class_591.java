/* Stand-in for the game's player model (not the game itself): the body and head parts. */
package net.minecraft;

public class class_591 extends class_583<class_10055> {

    public final class_630 field_3391 = new class_630();
    public final class_630 field_3398 = new class_630();
}
