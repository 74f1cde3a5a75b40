/* Stand-in for the game's options (not the game itself): camera perspective and language. */
package net.minecraft;

public class class_315 {

    public class_5498 perspective = class_5498.field_26664;
    public String field_1883 = "en_us";

    public class_5498 method_31044() { return perspective; }
}
