/* Stand-in for the game's item list (not the game itself): the items the mod and the example name. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8833 = new class_1792("elytra");
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate");
    public static final class_1792 field_8805 = new class_1792("diamond_helmet");
    public static final class_1792 field_8288 = new class_1792("totem_of_undying");

    private class_1802() {}
}
