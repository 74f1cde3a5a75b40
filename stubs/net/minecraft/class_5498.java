/* Stand-in for the game's camera perspective (not the game itself). */
package net.minecraft;

public enum class_5498 {
    field_26664, field_26665, field_26666;

    /** First person is the first of the three. */
    public boolean method_31034() { return this == field_26664; }
}
