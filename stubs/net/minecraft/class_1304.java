/* Stand-in for the game's equipment slot (not the game itself): head and chest. */
package net.minecraft;

public enum class_1304 {
    field_6169, field_6174
}
