/* Stand-in for the game's hit result (not the game itself): what the crosshair points at, and its kind. */
package net.minecraft;

public abstract class class_239 {

    public abstract class_240 method_17783();

    /** Stand-in for the hit result's kind: here only a block. */
    public enum class_240 { field_1332 }
}
