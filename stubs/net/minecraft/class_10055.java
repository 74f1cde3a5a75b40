/* Stand-in for the game's player render state (not the game itself): name, id, visibility, worn items, cape angles. */
package net.minecraft;

public class class_10055 extends class_10034 {

    /** Name-tag text, null for none. */
    public class_2561 field_53337;
    public int field_53528;
    public boolean field_53333;
    public class_1799 field_53418 = class_1799.field_8037;
    public class_1799 field_55309 = class_1799.field_8037;
    /** Cape flap, lean and second lean, in degrees. */
    public float field_53536, field_53537, field_53538;
}
