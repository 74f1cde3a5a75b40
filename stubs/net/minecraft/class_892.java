/* Stand-in for the game's end crystal renderer (not the game itself): fills the crystal's age. */
package net.minecraft;

public class class_892 extends class_897<class_1511, class_10014> {

    @Override
    public class_10014 method_55269() { return new class_10014(); }

    @Override
    public void method_62354(class_1511 crystal, class_10014 state, float partial) {
        super.method_62354(crystal, state, partial);
        method_62417(crystal, state, partial);
    }

    public void method_62417(class_1511 crystal, class_10014 state, float partial) {
        state.field_53328 = crystal.field_7034 + partial;
    }
}
