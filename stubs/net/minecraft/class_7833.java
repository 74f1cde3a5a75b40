/* Stand-in for the game's rotation axes (not the game itself): JOML quaternions about +X and +Z. */
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad);
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf method_23626(float radians);

    default Quaternionf rotationDegrees(float degrees) { return method_23626((float) Math.toRadians(degrees)); }
}
