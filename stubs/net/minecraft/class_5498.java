/* Stand-in for the game's camera perspective (not the game itself). */
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665;

    /** First person is the first one. */
    public boolean method_31034() { return this == field_26664; }
}
