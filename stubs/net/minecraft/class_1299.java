/* Stand-in for the game's entity type (not the game itself): an id. */
package net.minecraft;

public record class_1299<T extends class_1297>(String id) {
    public static final class_1299<class_742> field_6097 = new class_1299<>("player");
}
