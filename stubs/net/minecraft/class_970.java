/* Stand-in for the game's armour layer (not the game itself): draws one worn piece through its equipment renderer. */
package net.minecraft;

public class class_970 {

    public class_10197 equipment = new class_10197();

    public void method_4169(class_4587 poses, class_11659 queue, class_1799 stack, class_1304 slot, int light,
                            class_10034 state) {
        if (stack.method_7960()) return;
        equipment.method_64077(poses, queue, stack, light);
    }
}
