/* Stand-in for the game's model part (not the game itself): a pivot in pixels and a rotation in radians. */
package net.minecraft;

public class class_630 {

    public float pivotX, pivotY, pivotZ, pitch, yaw, roll;

    public class_630(float pivotX, float pivotY, float pivotZ) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    /** Applies this part's transform: the pivot (16 pixels a block), then roll, yaw and pitch. */
    public void method_22703(class_4587 poses) {
        poses.method_46416(pivotX / 16f, pivotY / 16f, pivotZ / 16f);
        if (pitch != 0 || yaw != 0 || roll != 0) {
            poses.method_22907(new org.joml.Quaternionf().rotationZYX(roll, yaw, pitch));
        }
    }
}
