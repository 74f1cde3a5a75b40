/*
 * The local player's cape swing, followed once per client tick: the cape tilts back with the
 * horizontal speed and when falling, and rolls to the side while the walking direction turns.
 * Both ease toward their target and are interpolated between ticks for the frame.
 */
package dev.ixvovex.client.cosmetics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class CapeSway {
    /** Tilt of a cape hanging still, in degrees. */
    private static final float REST = 6f;

    private static float angle = REST, prevAngle = REST, roll, prevRoll;
    /** Walking direction of the last tick that moved, in degrees; NaN before the first. */
    private static float heading = Float.NaN;

    private CapeSway() {
    }

    /** Follows the player's movement since the last tick. */
    public static void tick(class_746 player) {
        class_243 prev = player.method_30950(0f);
        double dx = player.method_23317() - prev.field_1352;
        double dy = player.method_23318() - prev.field_1351;
        double dz = player.method_23321() - prev.field_1350;
        double speed = Math.sqrt(dx * dx + dz * dz);
        float targetAngle = REST + (float) Math.min(speed * 160, 70) + (float) Math.min(Math.max(-dy * 40, 0), 20);
        float targetRoll = 0;
        if (speed > 0.01) {
            float h = (float) Math.toDegrees(Math.atan2(dz, dx));
            if (!Float.isNaN(heading)) {
                float turn = ((h - heading) % 360 + 540) % 360 - 180;
                targetRoll = Math.max(-20, Math.min(20, turn * 2));
            }
            heading = h;
        }
        prevAngle = angle;
        prevRoll = roll;
        angle += (targetAngle - angle) * 0.4f;
        roll += (targetRoll - roll) * 0.4f;
    }

    /** Tilt about the body's x axis, in degrees. */
    public static float angle(float partial) {
        return prevAngle + (angle - prevAngle) * partial;
    }

    /** Roll about the body's z axis, in degrees. */
    public static float roll(float partial) {
        return prevRoll + (roll - prevRoll) * partial;
    }
}
