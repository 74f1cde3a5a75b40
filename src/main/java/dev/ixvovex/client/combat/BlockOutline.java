/*
 * Block outline: while active, BlockOutlineMixin hides the vanilla outline of the targeted block
 * (its colour loses its alpha) and render draws the outline of that block's cell instead, in
 * combat.blockOutlineColor, on world render. Unlocked by Features.combat(), switched by
 * combat.blockOutline.
 */
package dev.ixvovex.client.combat;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.rank.Features;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

@Environment(EnvType.CLIENT)
public final class BlockOutline {

    /** Pushed this far out of the block so the lines don't sink into its faces. */
    private static final float GROW = 0.002f;

    private BlockOutline() {}

    public static boolean active() {
        return Features.combat() && ConfigManager.get().combat.blockOutline;
    }

    /** World render: the twelve edges of the targeted block's cell, as lines in the configured colour. */
    public static void render(WorldRenderContext ctx) {
        if (!active() || !(class_310.method_1551().field_1765 instanceof class_3965 hit)
                || hit.method_17783() != class_239.class_240.field_1332) return;
        class_2338 pos = hit.method_17777();
        class_243 cam = ctx.worldState().field_63082.field_63078;
        int argb = 0xFF000000 | ConfigManager.get().combat.blockOutlineColor;
        class_4588 vc = ctx.consumers().method_73477(class_12249.method_75985());
        class_4587 pose = ctx.matrices();
        pose.method_22903();
        pose.method_22904(pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351,
                pos.method_10260() - cam.field_1350);
        class_4587.class_4665 m = pose.method_23760();
        float lo = -GROW, hi = 1 + GROW;
        for (int axis = 0; axis < 3; axis++) {
            // Four edges run along each axis; corner bits a and b pick their place on the other two.
            for (int i = 0; i < 4; i++) {
                float a = (i & 1) == 0 ? lo : hi, b = (i & 2) == 0 ? lo : hi;
                float[] from = axis == 0 ? new float[]{lo, a, b} : axis == 1 ? new float[]{a, lo, b} : new float[]{a, b, lo};
                float[] to = from.clone();
                to[axis] = hi;
                line(m, vc, from, to, argb, axis);
            }
        }
        pose.method_22909();
    }

    private static void line(class_4587.class_4665 m, class_4588 vc, float[] from, float[] to, int argb, int axis) {
        float nx = axis == 0 ? 1 : 0, ny = axis == 1 ? 1 : 0, nz = axis == 2 ? 1 : 0;
        vc.method_56824(m, from[0], from[1], from[2]).method_39415(argb).method_60831(m, nx, ny, nz);
        vc.method_56824(m, to[0], to[1], to[2]).method_39415(argb).method_60831(m, nx, ny, nz);
    }
}
