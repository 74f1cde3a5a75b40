/*
 * Draws a player's cape and one of several procedural hats as an extra render layer on top of a
 * parent model. The render method reads the cosmetics settings attached to the player's render
 * state. It positions the matrix stack by walking the parent model's parts to the body or the
 * head. It then submits geometry through callbacks that receive the current pose and a vertex
 * consumer. The cape uses a texture resolved by CapeManager. The hats are built from quads and
 * boxes in head-local coordinates, animated by a single time value from Geo.seconds() and tinted
 * by the small color helpers at the end.
 */
package dev.ixvovex.client.cosmetics;

import dev.ixvovex.IxvoVexMod;
import dev.ixvovex.client.config.IxvoVexConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_591;
import net.minecraft.class_7833;

/** Renders capes and hats on players. */
@Environment(EnvType.CLIENT)
public final class CosmeticsLayer extends class_3887<class_10055, class_591> {

    /**
     * Texture behind every flat-colored piece (the halo and the extra hats); those pieces map UV 0
     * to 1 across it and take their color from the per-vertex color argument.
     */
    private static final class_2960 WHITE = IxvoVexMod.id("textures/cosmetics/white.png");
    private static final class_2960 WIZARD = IxvoVexMod.id("textures/cosmetics/wizard_hat.png");
    private static final class_2960 COW = IxvoVexMod.id("textures/cosmetics/cow.png");

    /** True when the player's cosmetics include a cape with a loaded texture. */
    public static boolean ownCapeActive(class_10055 state) {
        // Returns false both when no cosmetics data is attached and when the configured cape id
        // does not resolve to a texture; this mirrors the texture test the render method applies
        // before drawing a cape.
        IxvoVexConfig.Cosmetics c = state.getData(CosmeticsTag.KEY);
        return c != null && CapeManager.texture(c.cape) != null;
    }

    public CosmeticsLayer(class_3883<class_10055, class_591> parent) {
        super(parent);
    }

    /**
     * Runs per rendered player; the cape pass and the hat pass each open and close their own
     * transform scope, so neither one's translations, rotations or scale leak into the other or
     * into the caller's stack.
     */
    @Override
    public void method_4199(class_4587 matrices, class_11659 consumers, int light,
                            class_10055 state, float limbAngle, float limbDistance) {
        IxvoVexConfig.Cosmetics c = state.getData(CosmeticsTag.KEY);
        // Nothing is drawn when no cosmetics data is attached or when field_53333 is set; both
        // passes below rely on c being non-null.
        if (c == null || state.field_53333) return;

        // Own player: cape sway comes from CapeSway instead of the render state.
        boolean local = Boolean.TRUE.equals(state.getData(LocalPlayerTag.KEY));
        // The partial value is only consumed by CapeSway for the local player's cape; other
        // players' cape angles come straight from the render state.
        float partial = class_310.method_1551().method_61966().method_60637(false);

        // A null texture, meaning the configured cape did not resolve, skips the whole cape pass;
        // the cape is also skipped while the stack in field_53418 is the item
        // class_1802.field_8833.
        class_2960 cape = CapeManager.texture(c.cape);
        if (cape != null && !state.field_53418.method_31574(class_1802.field_8833)) {
            // Opens a transform scope that the call after the draw closes, so the body transform,
            // the z offsets and the sway rotations apply only to the cape.
            matrices.method_22903();
            method_17165().method_63512().method_22703(matrices); // walk the model tree to the body
            method_17165().field_3391.method_22703(matrices);
            matrices.method_46416(0.0F, 0.0F, 0.125F);
            if (!state.field_53418.method_7960()) {
                matrices.method_46416(0.0F, -0.053125F, 0.06875F); // chest armor offset
            }
            if (local) {
                matrices.method_22907(class_7833.field_40714.rotationDegrees(CapeSway.angle(partial)));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(CapeSway.roll(partial)));
            } else {
                // For other players the tilt is 6 degrees plus half of field_53537 plus
                // field_53536; for example, 10 and 4 give 6 + 5 + 4 = 15 degrees about
                // field_40714, while the roll about field_40718 is half of field_53538.
                matrices.method_22907(class_7833.field_40714.rotationDegrees(
                        6.0F + state.field_53537 / 2.0F + state.field_53536));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(state.field_53538 / 2.0F));
            }
            // Geometry is emitted inside the callback with the cape texture's render type, and
            // light is captured from the method argument, so the cape takes the player's lighting.
            consumers.method_73483(matrices, class_12249.method_76000(cape),
                    (pose, vc) -> cape(pose, vc, light));
            matrices.method_22909();
        }

        // Any hat id other than "none" opens a transform scope at the head; an id the switch does
        // not match still pushes and pops but draws nothing.
        if (!c.hat.equals("none")) {
            matrices.method_22903();
            method_17165().method_63512().method_22703(matrices);
            method_17165().field_3398.method_22703(matrices); // head
            if (!state.field_55309.method_7960()) {
                matrices.method_22905(1.25F, 1.125F, 1.25F); // enlarge the hat over head gear
            }
            // One time sample is captured by every hat lambda, so all animated parts of a hat move
            // in step within a frame.
            float t = Geo.seconds();
            switch (c.hat) {
                case "wizard" -> consumers.method_73483(matrices, class_12249.method_76000(WIZARD),
                        (pose, vc) -> wizardHat(pose, vc, light, t));
                case "cow" -> consumers.method_73483(matrices, class_12249.method_76000(COW),
                        (pose, vc) -> cow(pose, vc, light, t));
                case "halo" -> {
                    // A fixed color gets its alpha forced to opaque, so haloColor 0x12345678
                    // becomes 0xFF345678; in rainbow mode this value goes unused because halo()
                    // picks a hue per segment.
                    int color = c.haloRainbow ? 0xFFFFFFFF : (0xFF000000 | (c.haloColor & 0xFFFFFF));
                    consumers.method_73483(matrices, class_12249.method_76000(WHITE),
                            (pose, vc) -> halo(pose, vc, t, color, c.haloRainbow));
                }
                // These ids share the flat-colored texture and are dispatched by extraHat, which
                // must list the same ids; an id added here but not there falls through to its
                // empty default.
                case "crown", "tophat", "horns", "catears", "propeller", "headphones",
                     "santa", "chef", "flowers", "antenna" ->
                        consumers.method_73483(matrices, class_12249.method_76000(WHITE),
                                (pose, vc) -> extraHat(c.hat, pose, vc, light, t));
            }
            matrices.method_22909();
        }
    }

    private static void cape(class_4587.class_4665 pose, class_4588 vc, int light) {
        // The cape is a box 10/16 wide, 1 long and 1/16 thick, extending from y 0 to 1, which is
        // downward in this model space, where the hats treat negative y as up. Each face maps a
        // pixel rectangle of a 64x32 texture, so the 10x16-pixel front region from (1,1) to
        // (11,17) matches the 10/16-by-1 face.
        float x0 = -5 / 16f, x1 = 5 / 16f, y0 = 0, y1 = 1, z0 = 0, z1 = 1 / 16f;
        int w = 0xFFFFFFFF;
        // front face (outer side).
        Geo.quad(pose, vc, Geo.p(x1, y0, z1), Geo.p(x0, y0, z1), Geo.p(x0, y1, z1), Geo.p(x1, y1, z1),
                u(1), v(1), u(11), v(17), w, light);
        // back face (inner side).
        Geo.quad(pose, vc, Geo.p(x0, y0, z0), Geo.p(x1, y0, z0), Geo.p(x1, y1, z0), Geo.p(x0, y1, z0),
                u(12), v(1), u(22), v(17), w, light);
        // sides: left edge, right edge, top, bottom.
        Geo.quad(pose, vc, Geo.p(x0, y0, z1), Geo.p(x0, y0, z0), Geo.p(x0, y1, z0), Geo.p(x0, y1, z1),
                u(0), v(1), u(1), v(17), w, light);
        // The edge, top and bottom faces take the one-pixel strips beside the front and back
        // regions; for example, the right edge uses columns 11 to 12.
        Geo.quad(pose, vc, Geo.p(x1, y0, z0), Geo.p(x1, y0, z1), Geo.p(x1, y1, z1), Geo.p(x1, y1, z0),
                u(11), v(1), u(12), v(17), w, light);
        Geo.quad(pose, vc, Geo.p(x1, y0, z0), Geo.p(x0, y0, z0), Geo.p(x0, y0, z1), Geo.p(x1, y0, z1),
                u(1), v(0), u(11), v(1), w, light);
        Geo.quad(pose, vc, Geo.p(x1, y1, z1), Geo.p(x0, y1, z1), Geo.p(x0, y1, z0), Geo.p(x1, y1, z0),
                u(11), v(0), u(21), v(1), w, light);
    }

    /**
     * Converts a pixel column of a 64-pixel-wide texture to a UV coordinate, e.g. u(11) = 11/64 =
     * 0.171875.
     */
    private static float u(int px) {
        return px / 64f;
    }

    /**
     * Converts a pixel row of a 32-pixel-tall texture, e.g. v(17) = 17/32 = 0.53125.
     */
    private static float v(int px) {
        return px / 32f;
    }

    /**
     * Builds the hat from 16 angular facets, each contributing one brim quad, one band quad and
     * four cone quads, 96 quads in all. Negative y is up, so base -0.50 is the top of the head and
     * the cone rises toward -1.21.
     */
    private static void wizardHat(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        int w = 0xFFFFFFFF;
        int n = 16;          // facets around
        float base = -0.50f; // top of the head
        for (int i = 0; i < n; i++) {
            double a0 = Math.PI * 2.0 * i / n;
            double a1 = Math.PI * 2.0 * (i + 1) / n;
            float c0 = cos(a0), s0 = sin(a0);
            float c1 = cos(a1), s1 = sin(a1);
            // Each facet takes a 1/16 slice of the texture width (facet 3 spans u 0.1875 to 0.25),
            // so the texture wraps exactly once around the hat.
            float u0 = (float) i / n, u1 = (float) (i + 1) / n;
            // brim
            Geo.quad(pose, vc, Geo.p(c0 * 0.20f, base, s0 * 0.20f), Geo.p(c1 * 0.20f, base, s1 * 0.20f),
                    Geo.p(c1 * 0.44f, base + 0.01f, s1 * 0.44f), Geo.p(c0 * 0.44f, base + 0.01f, s0 * 0.44f),
                    u0, 28f / 32f, u1, 32f / 32f, w, light);
            // band between the brim and the cone
            Geo.quad(pose, vc, Geo.p(c0 * 0.29f, base - 0.09f, s0 * 0.29f), Geo.p(c1 * 0.29f, base - 0.09f, s1 * 0.29f),
                    Geo.p(c1 * 0.30f, base, s1 * 0.30f), Geo.p(c0 * 0.30f, base, s0 * 0.30f),
                    u0, 24f / 32f, u1, 28f / 32f, w, light);
            // cone: thins toward the tip and sways
            float sway = sin(t * 1.7) * 0.03f;
            // sway, computed just above, swings ±0.03 with t, so the tip's backward bend varies
            // between 0.19 and 0.25.
            int stages = 4;
            for (int k = 0; k < stages; k++) {
                float f0 = (float) k / stages, f1 = (float) (k + 1) / stages;
                float r0 = 0.29f * (1f - f0), r1 = 0.29f * (1f - f1);
                // Over four stages the cone narrows from radius 0.29 at y -0.59 to radius 0 at y
                // -1.21, closing to a point.
                float y0 = base - 0.09f - f0 * 0.62f, y1 = base - 0.09f - f1 * 0.62f;
                // The bend grows with the square of the height fraction, so the base ring never
                // moves and the tip leans the most, by 0.22 plus sway in z; at f = 0.5 the offset
                // is a quarter of that.
                float b0 = f0 * f0 * (0.22f + sway), b1 = f1 * f1 * (0.22f + sway);
                // V runs from 47/64 at the cone base to 0 at the tip, while the brim samples the
                // bottom eighth of the texture and the band the slice just above it.
                Geo.quad(pose, vc, Geo.p(c0 * r0, y0, s0 * r0 + b0), Geo.p(c1 * r0, y0, s1 * r0 + b0),
                        Geo.p(c1 * r1, y1, s1 * r1 + b1), Geo.p(c0 * r1, y1, s0 * r1 + b1),
                        u0, (1f - f0) * 47f / 64f, u1, (1f - f1) * 47f / 64f, w, light);
            }
        }
    }

    /** A small cow on the head: hops and wiggles side to side. */
    private static void cow(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        int w = 0xFFFFFFFF;
        // phase and hop share one frequency, but hop uses the absolute value, so the cow lifts
        // twice per sine period and never sinks below the head top.
        float phase = sin(t * 3.2);
        float hop = (float) Math.abs(Math.sin(t * 3.2)) * 0.05f;
        float wig = phase * 0.02f;
        // b is the cow's baseline; subtracting hop (0 to 0.05) raises it, because negative y is up
        // in head-local space.
        float b = -0.50f - hop;

        // legs
        float[][] legs = {{-0.11f, -0.17f}, {0.06f, -0.17f}, {-0.11f, 0.12f}, {0.06f, 0.12f}};
        // Each leg is a 0.05 box at its corner offset, standing between b and b - 0.10, with the
        // torso directly above it from b - 0.10 to b - 0.28.
        for (float[] l : legs) {
            Geo.box(pose, vc, l[0], b - 0.10f, l[1], l[0] + 0.05f, b, l[1] + 0.05f,
                    0f, 8f / 32f, 8f / 32f, 16f / 32f, w, light);
        }
        // torso
        Geo.box(pose, vc, -0.14f + wig, b - 0.28f, -0.20f, 0.14f + wig, b - 0.10f, 0.20f,
                0f, 0f, 8f / 32f, 8f / 32f, w, light);
        // head and muzzle
        float hx = wig * 2f;
        // The head shifts by hx, twice the torso's wiggle, so it swings further than the body; it
        // lies beyond the torso's -0.20 end in z, with the muzzle further out at -0.38.
        Geo.box(pose, vc, -0.09f + hx, b - 0.36f, -0.34f, 0.09f + hx, b - 0.18f, -0.18f,
                8f / 32f, 0f, 16f / 32f, 8f / 32f, w, light);
        Geo.box(pose, vc, -0.07f + hx, b - 0.25f, -0.38f, 0.07f + hx, b - 0.18f, -0.34f,
                16f / 32f, 0f, 24f / 32f, 8f / 32f, w, light);
        // ears
        Geo.box(pose, vc, -0.08f + hx, b - 0.42f, -0.28f, -0.05f + hx, b - 0.36f, -0.25f,
                24f / 32f, 0f, 32f / 32f, 8f / 32f, w, light);
        Geo.box(pose, vc, 0.05f + hx, b - 0.42f, -0.28f, 0.08f + hx, b - 0.36f, -0.25f,
                24f / 32f, 0f, 32f / 32f, 8f / 32f, w, light);
        // eyes
        Geo.box(pose, vc, -0.065f + hx, b - 0.32f, -0.345f, -0.035f + hx, b - 0.290f, -0.338f,
                8f / 32f, 8f / 32f, 16f / 32f, 16f / 32f, w, light);
        Geo.box(pose, vc, 0.035f + hx, b - 0.32f, -0.345f, 0.065f + hx, b - 0.290f, -0.338f,
                8f / 32f, 8f / 32f, 16f / 32f, 16f / 32f, w, light);
        // nubs sticking out of the sides of the head
        Geo.box(pose, vc, -0.14f + hx, b - 0.33f, -0.28f, -0.09f + hx, b - 0.30f, -0.25f,
                16f / 32f, 8f / 32f, 24f / 32f, 16f / 32f, w, light);
        Geo.box(pose, vc, 0.09f + hx, b - 0.33f, -0.28f, 0.14f + hx, b - 0.30f, -0.25f,
                16f / 32f, 8f / 32f, 24f / 32f, 16f / 32f, w, light);
        // tail flick
        float tail = sin(t * 7f) * 0.04f;
        // The tail flicks at a higher frequency than the hop, ±0.04 in x at the torso's +z end,
        // and reuses the torso's UV region.
        Geo.box(pose, vc, -0.01f + tail, b - 0.27f, 0.20f, 0.01f + tail, b - 0.14f, 0.22f,
                0f, 0f, 8f / 32f, 8f / 32f, w, light);
    }

    /** Floating, spinning ring above the head; rainbow-colored when {@code rainbow} is set. */
    private static void halo(class_4587.class_4665 pose, class_4588 vc, float t, int color, boolean rainbow) {
        // 40 ring segments, each with 6 tube quads and one glow quad, give 280 quads per halo.
        int segs = 40, tube = 6;
        // The ring bobs ±0.03 around y -0.78, well above the head top at -0.50.
        float y = -0.78f - sin(t * 2.0) * 0.03f;
        float R = 0.27f;  // ring radius
        float r = 0.028f; // tube radius
        float spin = t * 0.6f;
        for (int i = 0; i < segs; i++) {
            // Adding spin to every segment angle turns the whole ring 0.6 radians per unit of t
            // without changing its shape.
            double a0 = spin + Math.PI * 2.0 * i / segs;
            double a1 = spin + Math.PI * 2.0 * (i + 1) / segs;
            // In rainbow mode the hue steps 1/40 per segment and drifts 0.25 per unit of t, so the
            // colors spread around the ring and scroll with time.
            int col = rainbow
                    ? Geo.hsv((float) i / segs + t * 0.25f, 0.85f, 1f) : color;

            // cylinder tube around the ring
            for (int j = 0; j < tube; j++) {
                double b0 = Math.PI * 2.0 * j / tube;
                double b1 = Math.PI * 2.0 * (j + 1) / tube;
                // The tube quads use the constant 0xF000F0 in place of the incoming light, so the
                // halo's brightness does not follow the player's lighting.
                Geo.quad(pose, vc,
                        torus(a0, b0, R, r, y), torus(a1, b0, R, r, y),
                        torus(a1, b1, R, r, y), torus(a0, b1, R, r, y),
                        0f, 0f, 1f, 1f, col, 0xF000F0);
            }

            // faint translucent glow ribbon around the tube
            int glow = (col & 0x00FFFFFF) | 0x40000000;
            // The glow keeps the segment's RGB with alpha 0x40, as a flat band from 0.06 inside to
            // 0.06 outside the ring radius at the ring's height.
            Geo.quad(pose, vc,
                    Geo.p(cos(a0) * (R - 0.06f), y, sin(a0) * (R - 0.06f)),
                    Geo.p(cos(a1) * (R - 0.06f), y, sin(a1) * (R - 0.06f)),
                    Geo.p(cos(a1) * (R + 0.06f), y, sin(a1) * (R + 0.06f)),
                    Geo.p(cos(a0) * (R + 0.06f), y, sin(a0) * (R + 0.06f)),
                    0f, 0f, 1f, 1f, glow, 0xF000F0);
        }
    }

    /**
     * Returns a point on a torus: a walks around the ring of radius R and b around the tube of
     * radius r, so b = 0 gives the outermost point at distance R + r and b = pi the innermost at R
     * - r.
     */
    private static float[] torus(double a, double b, float R, float r, float y) {
        float rr = R + r * cos(b);
        return Geo.p(rr * cos(a), y + r * sin(b), rr * sin(a));
    }

    // ---- extra hats (head-local: centred on x=0, z=0, top of the head at y=-0.5)

    private static void extraHat(String id, class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        // The default branch draws nothing; it is only reached if this switch and the id list in
        // the render method fall out of step.
        switch (id) {
            case "crown" -> crown(pose, vc, light, t);
            case "tophat" -> topHat(pose, vc, light);
            case "horns" -> horns(pose, vc, light, t);
            case "catears" -> catEars(pose, vc, light, t);
            case "propeller" -> propeller(pose, vc, light, t);
            case "headphones" -> headphones(pose, vc, light, t);
            case "santa" -> santa(pose, vc, light, t);
            case "chef" -> chef(pose, vc, light);
            case "flowers" -> flowerCrown(pose, vc, light, t);
            case "antenna" -> antenna(pose, vc, light, t);
            default -> { }
        }
    }

    /** Tall white toque hugging the head. */
    private static void chef(class_4587.class_4665 pose, class_4588 vc, int light) {
        // The toque stacks bands upward from the head top at -0.50 to -0.92, each starting at the
        // height and radius where the previous one ended, so the surface has no gaps.
        int white = 0xFFF6F6F2;
        int shadow = 0xFFDCDCD6;   // shaded skirt
        ring(pose, vc, -0.50f, -0.64f, 0.265f, 0.265f, 20, white, light); // band
        ring(pose, vc, -0.64f, -0.70f, 0.265f, 0.330f, 20, shadow, light); // skirt, slightly wider
        ring(pose, vc, -0.70f, -0.86f, 0.330f, 0.330f, 20, white, light);  // puff side wall
        ring(pose, vc, -0.86f, -0.92f, 0.330f, 0.240f, 20, white, light);  // dome rolls inward
        // An inner radius of 0 makes disc() a filled circle of radius 0.240, matching the top edge
        // of the ring below it.
        disc(pose, vc, -0.92f, 0.240f, 0.0f, white, light);                // flat dome top
    }

    /** Flowers around the crown of the head, each bobbing slightly. */
    private static void flowerCrown(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        // The wreath hugs the head at radius 0.270, and the flowers sit at 0.280, just outside it.
        ring(pose, vc, -0.50f, -0.54f, 0.270f, 0.270f, 20, 0xFF3C8A2E, light); // green wreath
        int[] cols = {0xFFFF6FA8, 0xFFFFE066, 0xFFB98CFF, 0xFFFF8A5A, 0xFF7FD4FF, 0xFFFFFFFF};
        // Ten flowers sit at 36-degree spacing, with the bob phase offset by i so they move out of
        // step; colors cycle through the six entries, so flowers 6 to 9 repeat the first four.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI * 2.0 * i / 10;
            float fx = cos(a) * 0.280f, fz = sin(a) * 0.280f;
            float fy = -0.54f - sin(t * 2.0f + i) * 0.010f;
            int c = cols[i % cols.length];
            Geo.box(pose, vc, fx - 0.045f, fy - 0.030f, fz - 0.045f, fx + 0.045f, fy, fz + 0.045f,
                    0f, 0f, 1f, 1f, c, light); // petals
            Geo.box(pose, vc, fx - 0.018f, fy - 0.045f, fz - 0.018f, fx + 0.018f, fy - 0.025f, fz + 0.018f,
                    0f, 0f, 1f, 1f, 0xFFFFD23A, light); // center
        }
    }

    /** Two swaying wires with a rainbow-cycling glowball at each tip. */
    private static void antenna(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        // side takes only -1 and 1, mirroring everything below across x.
        for (int side = -1; side <= 1; side += 2) {
            float sway = sin(t * 3.0f + side) * 0.04f;
            float bx = side * 0.12f; // base on the head
            int segs = 5;
            for (int k = 0; k < segs; k++) { // wire leans outward as it rises
                float f0 = (float) k / segs, f1 = (float) (k + 1) / segs;
                // Each wire leans outward by side*0.08 at the tip and sways in proportion to
                // height, so its base stays fixed on the head; for side 1 the tip sits at x 0.20 +
                // sway.
                float x0 = bx + side * f0 * 0.08f + sway * f0, x1 = bx + side * f1 * 0.08f + sway * f1;
                float y0 = -0.50f - f0 * 0.30f, y1 = -0.50f - f1 * 0.30f;
                // min and max order the box corners, because on side -1 x1 is smaller than x0.
                Geo.box(pose, vc, Math.min(x0, x1) - 0.012f, y1, -0.012f, Math.max(x0, x1) + 0.012f, y0, 0.012f,
                        0f, 0f, 1f, 1f, 0xFF2A2A30, light);
            }
            float tx = bx + side * 0.08f + sway, ty = -0.82f; // glowball at the tip
            // The hue offset (side+1)*0.25 is 0 for side -1 and 0.5 for side 1, half the hue input
            // apart.
            int glow = Geo.hsv(t * 0.3f + (side + 1) * 0.25f, 0.8f, 1f); // opposite hues on the two tips
            Geo.box(pose, vc, tx - 0.040f, ty - 0.040f, -0.04f, tx + 0.04f, ty + 0.04f, 0.04f,
                    0f, 0f, 1f, 1f, glow, 0xF000F0);
            // The outer box keeps the core's RGB at alpha 0x50 and is 0.02 larger on every side;
            // both boxes use the constant 0xF000F0 light.
            Geo.box(pose, vc, tx - 0.060f, ty - 0.060f, -0.06f, tx + 0.06f, ty + 0.06f, 0.06f,
                    0f, 0f, 1f, 1f, (glow & 0xFFFFFF) | 0x50000000, 0xF000F0); // translucent outer glow
        }
    }

    // ---- details

    /** Spiked crown with alternating spike shades and pulsing gems on the band. */
    private static void crown(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        int gold = 0xFFFFC83C, dark = 0xFFC8901E;
        float y0 = -0.50f, y1 = -0.62f, r = 0.270f;
        ring(pose, vc, y0, y1, r, r, 16, gold, light); // band
        int spikes = 8;
        for (int i = 0; i < spikes; i++) {
            double a0 = Math.PI * 2.0 * i / spikes, a1 = Math.PI * 2.0 * (i + 1) / spikes;
            double am = (a0 + a1) / 2;
            int col = (i % 2 == 0) ? gold : dark;
            // Each spike is a quad whose two middle vertices coincide at the apex, collapsing it
            // to a triangle that rises 0.16 above the band top at the segment's midpoint angle;
            // spikes alternate between gold and dark.
            Geo.quad(pose, vc, Geo.p(cos(a0) * r, y1, sin(a0) * r), Geo.p(cos(am) * r, y1 - 0.16f, sin(am) * r),
                    Geo.p(cos(am) * r, y1 - 0.16f, sin(am) * r), Geo.p(cos(a1) * r, y1, sin(a1) * r),
                    0f, 0f, 1f, 1f, col, light);
            // A small cube centred 0.01 above each apex caps the spike.
            Geo.box(pose, vc, cos(am) * r - 0.018f, y1 - 0.17f - 0.018f, sin(am) * r - 0.018f,
                    cos(am) * r + 0.018f, y1 - 0.17f + 0.018f, sin(am) * r + 0.018f, // gem tip
                    0f, 0f, 1f, 1f, 0xFFFFF2B0, light);
        }
        // 4 pulsing gems on the band
        int[] gems = {0xFFE0203A, 0xFF2A6CFF, 0xFF20D060, 0xFFE0203A};
        for (int i = 0; i < 4; i++) {
            // Gems sit at angles -pi/2, 0, pi/2 and pi, 0.005 outside the band surface.
            double a = -Math.PI / 2 + i * Math.PI / 2;
            float gx = cos(a) * (r + 0.005f), gz = sin(a) * (r + 0.005f);
            // pulse ranges from 0.7 to 1.0 and is phase-shifted per gem; shade(0xFFE0203A, 0.7)
            // scales red 224 * 0.7 = 156.8, rounded to 157.
            float pulse = 0.85f + 0.15f * sin(t * 3 + i);
            Geo.box(pose, vc, gx - 0.030f, -0.58f, gz - 0.030f, gx + 0.030f, -0.54f, gz + 0.030f,
                    0f, 0f, 1f, 1f, shade(gems[i], pulse), 0xF000F0);
        }
    }

    /** Black top hat with a red band. */
    private static void topHat(class_4587.class_4665 pose, class_4588 vc, int light) {
        int black = 0xFF16161A, band = 0xFFB0122A;
        // A disc with inner radius 0 fills the brim out to 0.42, and the thin ring below gives it
        // a 0.015-high edge.
        disc(pose, vc, -0.50f, 0.42f, 0, black, light);                 // brim
        ring(pose, vc, -0.50f, -0.515f, 0.42f, 0.42f, 20, black, light); // brim edge
        // The crown rises 0.46 from the brim, widening from 0.250 to 0.260, so the top disc of
        // radius 0.260 meets its upper edge.
        ring(pose, vc, -0.50f, -0.96f, 0.250f, 0.260f, 20, black, light); // crown, gentle taper
        // The band's radius of 0.255 stays just outside the crown, whose radius at this height is
        // about 0.2504.
        ring(pose, vc, -0.52f, -0.60f, 0.255f, 0.255f, 20, band, light);  // red band
        disc(pose, vc, -0.96f, 0.260f, 0, 0xFF222228, light);            // top disc
    }

    /** Horns curving outward from the head. */
    private static void horns(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        for (int side = -1; side <= 1; side += 2) {
            // Horns start 0.15 either side of centre, slightly below the head top at -0.48.
            float bx = side * 0.15f, by = -0.48f;
            int segs = 6;
            for (int k = 0; k < segs; k++) {
                float f0 = (float) k / segs, f1 = (float) (k + 1) / segs;
                // x grows with the square of f, so each horn rises nearly straight at first and
                // bends outward toward the tip, ending 0.16 further out after rising 0.28 and
                // moving 0.06 in z.
                float x0 = bx + side * f0 * f0 * 0.16f, x1 = bx + side * f1 * f1 * 0.16f;
                float y0 = by - f0 * 0.28f, y1 = by - f1 * 0.28f;
                float z0 = -0.05f + f0 * 0.06f, z1 = -0.05f + f1 * 0.06f;
                // The radius tapers from 0.076 at the root to 0.006 at the tip, so the tip stays a
                // thin tube rather than a point.
                float r0 = 0.07f * (1f - f0) + 0.006f, r1 = 0.07f * (1f - f1) + 0.006f;
                // Color is taken at f0, so the last of the six segments sits at 5/6 of the blend
                // and never reaches the tip color; at f0 = 0.5, red is (176 + 58) / 2 = 117.
                int col = lerp(0xFFB0121E, 0xFF3A0006, f0); // red root -> dark tip
                for (int i = 0; i < 8; i++) {
                    double a0 = Math.PI * 2.0 * i / 8, a1 = Math.PI * 2.0 * (i + 1) / 8;
                    Geo.quad(pose, vc, Geo.p(x0 + cos(a0) * r0, y0, z0 + sin(a0) * r0),
                            Geo.p(x0 + cos(a1) * r0, y0, z0 + sin(a1) * r0),
                            Geo.p(x1 + cos(a1) * r1, y1, z1 + sin(a1) * r1),
                            Geo.p(x1 + cos(a0) * r1, y1, z1 + sin(a0) * r1),
                            0f, 0f, 1f, 1f, col, light);
                }
            }
        }
    }

    /** Pointed cat ears; the right one twitches. */
    private static void catEars(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        for (int side = -1; side <= 1; side += 2) {
            // Only side 1 twitches; clamping the sine at 0 holds that ear still for half of each
            // period and lifts its tip by up to 0.04 during the other half.
            float twitch = side == 1 ? (float) Math.max(0, Math.sin(t * 2.3)) * 0.04f : 0f;
            float bx = side * 0.15f, by = -0.50f;
            // Each ear face repeats its tip vertex, collapsing the quad to a triangle; the two
            // dark faces at z -0.02 and 0.03 meet at z 0 at the tip, enclosing a wedge.
            Geo.quad(pose, vc, Geo.p(bx - 0.09f, by, -0.02f), Geo.p(bx + 0.09f, by, -0.02f),
                    Geo.p(bx + side * 0.03f, by - 0.20f - twitch, 0f), Geo.p(bx + side * 0.03f, by - 0.20f - twitch, 0f),
                    0f, 0f, 1f, 1f, 0xFF2A2230, light);
            // The pink triangle is smaller and runs from z -0.028 to -0.012, staying just outside
            // the -0.02 face along its height.
            Geo.quad(pose, vc, Geo.p(bx - 0.055f, by - 0.01f, -0.028f), Geo.p(bx + 0.055f, by - 0.01f, -0.028f),
                    Geo.p(bx + side * 0.025f, by - 0.15f - twitch, -0.012f), Geo.p(bx + side * 0.025f, by - 0.15f - twitch, -0.012f),
                    0f, 0f, 1f, 1f, 0xFFFF9EC4, light); // pink inner
            Geo.quad(pose, vc, Geo.p(bx - 0.09f, by, 0.03f), Geo.p(bx + 0.09f, by, 0.03f),
                    Geo.p(bx + side * 0.03f, by - 0.20f - twitch, 0f), Geo.p(bx + side * 0.03f, by - 0.20f - twitch, 0f),
                    0f, 0f, 1f, 1f, 0xFF2A2230, light);
        }
    }

    /** Multicolor beanie with spinning propeller blades. */
    private static void propeller(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        int[] cols = {0xFFE8302E, 0xFFFFD020, 0xFF2E7BE8, 0xFF30C050};
        // beanie dome
        int segs = 16;
        // The dome is a quarter ellipse, with radius 0.27 at y -0.48 and a height of 0.16, closing
        // at -0.64.
        float r = 0.270f, by = -0.48f;
        for (int i = 0; i < segs; i++) {
            double a0 = Math.PI * 2.0 * i / segs, a1 = Math.PI * 2.0 * (i + 1) / segs;
            // i * 4 / segs is integer division, so segments 0-3, 4-7, 8-11 and 12-15 take the four
            // colors as quarter panels.
            int col = cols[(i * 4 / segs) % 4];
            int rings = 4;
            for (int k = 0; k < rings; k++) {
                // p sweeps from 0 to pi/2 in four rings; the radius follows cos p and the height
                // sin p.
                double p0 = Math.PI / 2 * k / rings, p1 = Math.PI / 2 * (k + 1) / rings;
                float r0 = r * cos(p0), r1 = r * cos(p1);
                float y0 = by - 0.16f * sin(p0), y1 = by - 0.16f * sin(p1);
                Geo.quad(pose, vc, Geo.p(cos(a0) * r0, y0, sin(a0) * r0), Geo.p(cos(a1) * r0, y0, sin(a1) * r0),
                        Geo.p(cos(a1) * r1, y1, sin(a1) * r1), Geo.p(cos(a0) * r1, y1, sin(a0) * r1),
                        0f, 0f, 1f, 1f, col, light);
            }
        }
        // The brim is a single flat quad reaching out to z -0.4 on one side of the dome.
        Geo.quad(pose, vc, Geo.p(-0.2f, by - 0.01f, -0.2f), Geo.p(0.2f, by - 0.01f, -0.2f),
                Geo.p(0.17f, by, -0.4f), Geo.p(-0.17f, by, -0.4f), 0f, 0f, 1f, 1f, 0xFFE8302E, light); // brim
        // mast + rotor
        Geo.box(pose, vc, -0.012f, -0.72f, -0.012f, 0.012f, -0.63f, 0.012f, 0f, 0f, 1f, 1f, 0xFF505050, light);
        // The rotor turns 14 radians per unit of t; the second blade is offset by pi, so the two
        // blades point in opposite directions.
        double spin = t * 14.0f;
        for (int b = 0; b < 2; b++) {
            double a = spin + b * Math.PI;
            float ex = cos(a) * 0.22f, ez = sin(a) * 0.22f;
            // (wx, wz) is perpendicular to the blade direction, giving each blade a width of 0.07;
            // the blade's end is 0.22 out and 0.01 higher than the hub.
            float wx = -sin(a) * 0.035f, wz = cos(a) * 0.035f;
            Geo.quad(pose, vc, Geo.p(-wx, -0.725f, -wz), Geo.p(wx, -0.725f, wz),
                    Geo.p(ex + wx, -0.735f, ez + wz), Geo.p(ex - wx, -0.735f, ez - wz),
                    0f, 0f, 1f, 1f, b == 0 ? 0xFFFFD020 : 0xFF2E7BE8, light);
        }
    }

    /** Over-ear headphones with a band arching over the head. */
    private static void headphones(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        int body = 0xFF1C1C22, accent = 0xFF1DB954;
        // headband: arc over the top, matching head radius
        int segs = 14;
        for (int i = 0; i < segs; i++) {
            // The band is a half circle: a runs from 0 to pi, so x goes from -0.29 to 0.29 and y
            // peaks at -0.57, 0.07 above the head top.
            double a0 = Math.PI * i / segs, a1 = Math.PI * (i + 1) / segs;
            float x0 = -cos(a0) * 0.29f, y0 = -0.25f - sin(a0) * 0.32f;
            float x1 = -cos(a1) * 0.29f, y1 = -0.25f - sin(a1) * 0.32f;
            Geo.quad(pose, vc, Geo.p(x0, y0, -0.035f), Geo.p(x1, y1, -0.035f),
                    Geo.p(x1, y1, 0.035f), Geo.p(x0, y0, 0.035f), 0f, 0f, 1f, 1f, body, light);
        }
        // cups at the band ends + a pulsing accent plate
        float beat = 0.85f + 0.15f * (float) Math.abs(Math.sin(t * 4f));
        // Cups sit at x ±0.27, the ends of the band; beat, set just above, uses the absolute sine,
        // so it stays between 0.85 and 1.0 and peaks twice per period.
        for (int side = -1; side <= 1; side += 2) {
            float x = side * 0.27f;
            Geo.box(pose, vc, x - 0.045f, -0.33f, -0.11f, x + 0.045f, -0.13f, 0.11f, 0f, 0f, 1f, 1f, body, light);
            // The accent plate starts 0.047 out from the cup centre, just past the cup's 0.045
            // half-width, and is 0.006 thick; min and max order its x corners on side -1.
            float ox = x + side * 0.047f;
            Geo.box(pose, vc, Math.min(ox, ox + side * 0.006f), -0.28f, -0.06f, Math.max(ox, ox + side * 0.006f), -0.18f, 0.06f,
                    0f, 0f, 1f, 1f, shade(accent, beat), 0xF000F0); // glowing earcap
        }
    }

    /** Santa hat: red cone drooping back, with a white fur band and pom. */
    private static void santa(class_4587.class_4665 pose, class_4588 vc, int light, float t) {
        int red = 0xFFD01828, white = 0xFFF4F4F4;
        // fur band around the forehead
        ring(pose, vc, -0.47f, -0.56f, 0.285f, 0.285f, 18, white, light);
        // cone drooping backwards, swaying
        float sway = sin(t * 1.6) * 0.03f;
        // Five stages shrink the cone's radius from 0.26 to 0.26 * 0.08 = 0.0208 as it rises from
        // -0.56 to -0.88.
        int stages = 5;
        for (int k = 0; k < stages; k++) {
            float f0 = (float) k / stages, f1 = (float) (k + 1) / stages;
            float r0 = 0.26f * (1f - f0 * 0.92f), r1 = 0.26f * (1f - f1 * 0.92f);
            float y0 = -0.56f - f0 * 0.32f, y1 = -0.56f - f1 * 0.32f;
            // The bend pushes each ring toward +z with the square of height and lowers it by
            // b*0.2, so the tip droops; at the tip b is 0.26 plus sway.
            float b0 = f0 * f0 * (0.26f + sway), b1 = f1 * f1 * (0.26f + sway); // droop to the back
            int segs = 14;
            for (int i = 0; i < segs; i++) {
                double a0 = Math.PI * 2.0 * i / segs, a1 = Math.PI * 2.0 * (i + 1) / segs;
                Geo.quad(pose, vc, Geo.p(cos(a0) * r0, y0 + b0 * 0.2f, sin(a0) * r0 + b0),
                        Geo.p(cos(a1) * r0, y0 + b0 * 0.2f, sin(a1) * r0 + b0),
                        Geo.p(cos(a1) * r1, y1 + b1 * 0.2f, sin(a1) * r1 + b1),
                        Geo.p(cos(a0) * r1, y1 + b1 * 0.2f, sin(a0) * r1 + b1),
                        0f, 0f, 1f, 1f, red, light);
            }
        }
        // white pom at the tip
        float px = 0f, py = -0.88f + (0.26f + sway) * 0.2f, pz = 0.26f + sway;
        // The pom's centre repeats the cone tip's position at f = 1 (y -0.88 + b*0.2, z = b), so
        // changes to the cone constants must be mirrored here.
        Geo.box(pose, vc, px - 0.05f, py - 0.05f, pz - 0.05f, px + 0.05f, py + 0.05f, pz + 0.05f,
                0f, 0f, 1f, 1f, white, light);
    }

    // ---- mesh helpers

    private static void ring(class_4587.class_4665 pose, class_4588 vc, float y0, float y1,
                             float r0, float r1, int segs, int col, int light) {
        // Emits segs quads between a circle of radius r0 at y0 and one of radius r1 at y1: a
        // cylinder when the radii match, a truncated cone otherwise, or a flat annulus when y0
        // equals y1.
        for (int i = 0; i < segs; i++) {
            double a0 = Math.PI * 2.0 * i / segs, a1 = Math.PI * 2.0 * (i + 1) / segs;
            Geo.quad(pose, vc, Geo.p(cos(a0) * r0, y0, sin(a0) * r0), Geo.p(cos(a1) * r0, y0, sin(a1) * r0),
                    Geo.p(cos(a1) * r1, y1, sin(a1) * r1), Geo.p(cos(a0) * r1, y1, sin(a0) * r1),
                    0f, 0f, 1f, 1f, col, light);
        }
    }

    /**
     * Draws a flat annulus between rIn and rOut in 20 segments; with rIn = 0 the inner vertices
     * coincide at the centre and each quad becomes a triangle, filling the circle.
     */
    private static void disc(class_4587.class_4665 pose, class_4588 vc, float y, float rOut, float rIn,
                             int col, int light) {
        int segs = 20;
        for (int i = 0; i < segs; i++) {
            double a0 = Math.PI * 2.0 * i / segs, a1 = Math.PI * 2.0 * (i + 1) / segs;
            Geo.quad(pose, vc, Geo.p(cos(a0) * rIn, y, sin(a0) * rIn), Geo.p(cos(a1) * rIn, y, sin(a1) * rIn),
                    Geo.p(cos(a1) * rOut, y, sin(a1) * rOut), Geo.p(cos(a0) * rOut, y, sin(a0) * rOut),
                    0f, 0f, 1f, 1f, col, light);
        }
    }

    /**
     * Float wrappers that let the mesh code use double angles with float coordinates without
     * casts.
     */
    private static float cos(double a) { return (float) Math.cos(a); }
    private static float sin(double a) { return (float) Math.sin(a); }

    /** Scale the RGB channels of an 0xAARRGGBB color, keeping its alpha. */
    private static int shade(int c, float k) {
        // Each channel is scaled, rounded and clamped at 255, so k above 1 brightens but cannot
        // overflow into the next channel; for example, 0x20 * 0.85 = 27.2 rounds to 27.
        int r = Math.min(255, Math.round(((c >> 16) & 0xFF) * k));
        int g = Math.min(255, Math.round(((c >> 8) & 0xFF) * k));
        int b = Math.min(255, Math.round((c & 0xFF) * k));
        return (c & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    /** Blend the RGB of two colors; the result is opaque. */
    private static int lerp(int c1, int c2, float t) {
        // Channels are blended and then truncated by the int cast, and the alpha of both inputs is
        // discarded; t = 0 returns c1's RGB and t = 1 returns c2's.
        int r = (int) (((c1 >> 16) & 0xFF) * (1 - t) + ((c2 >> 16) & 0xFF) * t);
        int g = (int) (((c1 >> 8) & 0xFF) * (1 - t) + ((c2 >> 8) & 0xFF) * t);
        int b = (int) ((c1 & 0xFF) * (1 - t) + (c2 & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
