/* Stand-in for the game's particle types (not the game itself): the ones the mod adds. */
package net.minecraft;

public final class class_2398 {
    /**
     * Unlike the game's, these are bare named records, not entries of the particle registry.
     */
    public static final class_2400 field_11201 = new class_2400("heart");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame");
    public static final class_2400 field_28013 = new class_2400("snowflake");
    public static final class_2400 field_11215 = new class_2400("enchant");
    public static final class_2400 field_11224 = new class_2400("note");
    public static final class_2400 field_43379 = new class_2400("cherry_leaves");
    public static final class_2400 field_28479 = new class_2400("glow");
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_38002 = new class_2400("sculk_soul");
    public static final class_2400 field_29644 = new class_2400("electric_spark");

    private class_2398() {}
}
