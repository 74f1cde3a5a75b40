/* Stand-in for the game's armour layer (not the game itself): draws one worn piece as a quad with the default overlay. */
package net.minecraft;

public class class_970 {

    public void method_4169(class_4587 poses, class_11659 queue, class_1799 stack, class_1304 slot, int light,
                            class_10034 state) {
        if (stack.method_7960()) return;
        int overlay = class_4608.field_21444;
        class_2960 tex = class_2960.method_60655("minecraft", "textures/armor/" + stack.method_7909() + ".png");
        queue.method_73483(poses, class_12249.method_76000(tex), (pose, vc) -> {
            for (int i = 0; i < 4; i++) {
                vc.method_56824(pose, i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0, 0).method_39415(-1)
                        .method_22913(0, 0).method_22922(overlay).method_60803(light);
            }
        });
    }
}
