/* Stand-in for the game's inventory screen (not the game itself): the target of the mod's accessor. */
package net.minecraft;

public class class_490 {

    /** The entity's render state; nothing calls the accessor, so it stays empty. */
    private static class_10017 method_48472(class_1309 entity) { return new class_10017(); }
}
