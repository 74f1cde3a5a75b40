/*
 * Small geometry helpers for the cosmetics: an animation clock, an HSV colour, points as float
 * triples, and textured quads and boxes sent through a pose into a vertex consumer in the
 * entity vertex format (position, colour, texture, overlay, light, normal).
 */
package dev.ixvovex.client.cosmetics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

@Environment(EnvType.CLIENT)
public final class Geo {
    private static final long START = System.nanoTime();

    private Geo() {
    }

    /** Seconds since the mod's cosmetics started, the clock of every animation. */
    public static float seconds() {
        return (System.nanoTime() - START) / 1_000_000_000f;
    }

    /** Opaque ARGB of a hue, saturation and value in 0..1; the hue wraps, so 1.25 is 0.25. */
    public static int hsv(float h, float s, float v) {
        float hh = (h - (float) Math.floor(h)) * 6f;
        int i = (int) hh % 6;
        float f = hh - (int) hh;
        float p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
        float[] rgb = switch (i) {
            case 0 -> new float[]{v, t, p};
            case 1 -> new float[]{q, v, p};
            case 2 -> new float[]{p, v, t};
            case 3 -> new float[]{p, q, v};
            case 4 -> new float[]{t, p, v};
            default -> new float[]{v, p, q};
        };
        return 0xFF000000 | Math.round(rgb[0] * 255) << 16 | Math.round(rgb[1] * 255) << 8 | Math.round(rgb[2] * 255);
    }

    /** A point. */
    public static float[] p(float x, float y, float z) {
        return new float[]{x, y, z};
    }

    /**
     * One quad p0..p3 through the pose; p0 takes (u0, v0), p1 (u1, v0), p2 (u1, v1), p3 (u0, v1).
     * Its normal is that of the plane through its diagonals, so a quad folded into a triangle
     * (p0 == p1) still has one.
     */
    public static void quad(class_4587.class_4665 pose, class_4588 vc, float[] p0, float[] p1, float[] p2, float[] p3,
                            float u0, float v0, float u1, float v1, int argb, int light) {
        float ax = p2[0] - p0[0], ay = p2[1] - p0[1], az = p2[2] - p0[2];
        float bx = p3[0] - p1[0], by = p3[1] - p1[1], bz = p3[2] - p1[2];
        float nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len > 0) { nx /= len; ny /= len; nz /= len; }
        vertex(pose, vc, p0, u0, v0, argb, light, nx, ny, nz);
        vertex(pose, vc, p1, u1, v0, argb, light, nx, ny, nz);
        vertex(pose, vc, p2, u1, v1, argb, light, nx, ny, nz);
        vertex(pose, vc, p3, u0, v1, argb, light, nx, ny, nz);
    }

    /** The six outward faces of the box from (x0, y0, z0) to (x1, y1, z1), each with the whole UV rectangle. */
    public static void box(class_4587.class_4665 pose, class_4588 vc, float x0, float y0, float z0,
                           float x1, float y1, float z1, float u0, float v0, float u1, float v1, int argb, int light) {
        float[][] c = new float[8][];
        for (int i = 0; i < 8; i++) {
            c[i] = p((i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1);
        }
        int[][] faces = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}};
        for (int[] f : faces) {
            quad(pose, vc, c[f[0]], c[f[1]], c[f[2]], c[f[3]], u0, v0, u1, v1, argb, light);
        }
    }

    private static void vertex(class_4587.class_4665 pose, class_4588 vc, float[] p, float u, float v, int argb,
                               int light, float nx, float ny, float nz) {
        vc.method_56824(pose, p[0], p[1], p[2]).method_39415(argb).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, nx, ny, nz);
    }
}
