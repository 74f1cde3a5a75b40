/* Stand-in for the game's inventory screen (not the game itself): its entity render-state builder. */
package net.minecraft;

public class class_490 extends class_437 {

    public class_490() { super(class_2561.method_43470("Inventory")); }

    private static class_10017 method_48472(class_1309 entity) {
        class_10042 state = new class_10042();
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.field_61820 = 0xF000F0;
        return state;
    }
}
