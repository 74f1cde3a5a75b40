/*
 * Stand-in for the game's equipment renderer (not the game itself): draws one worn piece as a
 * textured quad, reading the default overlay where the game does.
 */
package net.minecraft;

public class class_10197 {

    public void method_64077(class_4587 poses, class_11659 queue, class_1799 stack, int light) {
        draw(poses, queue, stack, light, class_4608.field_21444);
    }

    /** The piece's quad with that overlay; the example's woven method_64077 hands its own overlay here. */
    public void draw(class_4587 poses, class_11659 queue, class_1799 stack, int light, int overlay) {
        class_2960 tex = class_2960.method_60655("minecraft", "textures/armor/" + stack.method_7909() + ".png");
        queue.method_73483(poses, class_12249.method_76000(tex), (pose, vc) -> {
            for (int i = 0; i < 4; i++) {
                vc.method_56824(pose, i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0, 0).method_39415(-1)
                        .method_22913(0, 0).method_22922(overlay).method_60803(light);
            }
        });
    }
}
