/* Stand-in for the game's world renderer (not the game itself): the block outline, 12 edges in one colour. */
package net.minecraft;

public class class_761 {

    /** Draws the outline of the block whose corner is (x, y, z) relative to the camera. */
    public void method_22712(class_4587 poses, class_4588 vc, double x, double y, double z, int argb) {
        class_4587.class_4665 pose = poses.method_23760();
        for (int i = 0; i < 8; i++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((i >> axis & 1) != 0) continue;
                for (int c : new int[]{i, i | 1 << axis}) {
                    vc.method_56824(pose, (float) (x + (c & 1)), (float) (y + (c >> 1 & 1)), (float) (z + (c >> 2 & 1)))
                            .method_39415(argb);
                }
            }
        }
    }
}
