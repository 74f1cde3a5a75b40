/*
 * Draws per-player cosmetic auras and runs the small simulation behind them; tick is meant to run
 * once per client tick and render once per world frame. tick advances a shared counter, emits
 * particle auras for the local player and nearby remote players, and spawns, moves and culls the
 * money bills in the shared BILLS list, saving each bill's previous state. render interpolates
 * those bills with the partial tick and draws them around the local player, or draws the star ring
 * instead. Before either, renderOthers draws star rings for remote players. All quads go through
 * sprite in world space, translated by the negated camera position.
 */
package dev.ixvovex.client.cosmetics;

import dev.ixvovex.IxvoVexMod;
import dev.ixvovex.client.combat.FpsBoost;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.multiplayer.OnlinePresence;
import dev.ixvovex.client.rank.Features;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Vector3f;

/**
 * Per-player aura cosmetics: a tumbling money-bill cloud or a ring of camera-facing stars, drawn
 * as textured quads, plus a set of particle-based auras. The local player's aura comes from the
 * local config; remote players' cosmetics come from {@link OnlinePresence}. Remote auras are skipped
 * when {@code FpsBoost.liteEffects()} is on and for players farther than 64 blocks away.
 */
@Environment(EnvType.CLIENT)
public final class AuraRenderer {
    private static final class_2960 MONEY = IxvoVexMod.id("textures/cosmetics/money.png");
    private static final class_2960 STAR = IxvoVexMod.id("textures/cosmetics/star.png");

    /** One falling bill; the p-prefixed fields hold the previous tick's state for interpolation. */
    private static final class Bill {
        /**
         * Positions are offsets from the local player's interpolated position, not world
         * coordinates. spin and tilt are in degrees and converted in render; sway is a phase in
         * radians so that bills don't wobble in step.
         */
        float x, y, z, px, py, pz, vy, spin, pspin, spinSpeed, tilt, sway;
        int age;
    }

    /**
     * Holds only the local player's money cloud, so remote players never get one. It is changed
     * only in tick and read in render.
     */
    private static final List<Bill> BILLS = new ArrayList<>();
    private static final Random RNG = new Random();
    /**
     * Incremented once per tick while a local player exists. It sets spawn cadence through ticks %
     * n and particle angles through t = ticks * 0.05.
     */
    private static int ticks = 0;
    /**
     * Stars per ring; it also spaces them 2π/12 (30 degrees) apart and spreads rainbow hues by
     * i/12.
     */
    private static final int STARS = 12;

    private AuraRenderer() {
    }

    /** Advance the local sim, spawn particle auras and continuously spawn the falling-bill cloud. */
    public static void tick(class_310 mc) {
        class_746 p = mc.field_1724;
        // With no local player the cloud is dropped, so old bills can't reappear around the next
        // player.
        if (p == null) {
            BILLS.clear();
            return;
        }
        CapeSway.tick(p);
        ticks++;
        // Features.cosmetics gates only the local aura; remote particle auras below are gated only
        // by liteEffects.
        if (Features.cosmetics()) { particleAura(mc, p, ConfigManager.get().cosmetics); }
        if (mc.field_1687 != null && !FpsBoost.liteEffects()) for (class_1657 other : mc.field_1687.method_18456()) {
            // 4096 is 64 squared, matching the 64-block cutoff. The local player is skipped
            // because it was handled just above.
            if (other == p || other.method_5767() || other.method_5858(p) > 4096) { continue; }
            // A null result means no synced cosmetics for that player, so nothing is emitted.
            IxvoVexConfig.Cosmetics c = OnlinePresence.cosmetics(other.method_5667());
            if (c != null) particleAura(mc, other, c);
        }

        // money is computed once so that spawning and culling agree; when it turns false, every
        // bill is removed on this same tick.
        boolean money = Features.cosmetics() && ConfigManager.get().cosmetics.aura.equals("money");
        // A bill falls 2.28–2.78 at 0.03–0.055 per tick, so it lives about 41–93 ticks. At one
        // spawn every two ticks the count settles near 20–46, so the 45 cap only matters when slow
        // bills pile up.
        if (money && ticks % 2 == 0 && BILLS.size() < 45) {
            Bill b = new Bill();
            // The spawn point is uniform in angle on a ring of radius 0.35–0.95. Previous-state
            // fields start equal to the current ones so the first frame doesn't interpolate from
            // zero.
            double a = RNG.nextDouble() * Math.PI * 2;
            double r = 0.35 + RNG.nextDouble() * 0.6;
            b.x = b.px = (float) (Math.cos(a) * r);
            b.z = b.pz = (float) (Math.sin(a) * r);
            b.y = b.py = 2.3f + RNG.nextFloat() * 0.5f;
            b.vy = 0.03f + RNG.nextFloat() * 0.025f;
            b.spin = b.pspin = RNG.nextFloat() * 360f;
            // spinSpeed lies within ±9 degrees per tick, tilt within 20–70 degrees and sway within
            // 0–2π.
            b.spinSpeed = (RNG.nextFloat() - 0.5f) * 18f;
            b.tilt = 20f + RNG.nextFloat() * 50f;
            b.sway = RNG.nextFloat() * 6.28f;
            BILLS.add(b);
        }
        Iterator<Bill> it = BILLS.iterator();
        while (it.hasNext()) {
            Bill b = it.next();
            // Take the snapshot before moving so render can lerp from the previous position to the
            // current one with the partial tick.
            b.px = b.x;
            b.py = b.y;
            b.pz = b.z;
            b.pspin = b.spin;
            b.age++;
            b.y -= b.vy;
            // x and z wobble with slightly different frequencies, 0.15 and 0.12, so the drift
            // traces a loose loop rather than a straight line.
            b.x += (float) Math.sin(b.sway + b.age * 0.15) * 0.008f;
            b.z += (float) Math.cos(b.sway + b.age * 0.12) * 0.008f;
            b.spin += b.spinSpeed;
            // The 0.02 floor matches render's fade, which reaches zero alpha at y = 0.02.
            if (b.y < 0.02f || !money) { it.remove(); }
        }
    }

    /** Draw each player's aura (self from local config, others from synced cosmetics). */
    public static void render(WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        class_746 p = mc.field_1724;
        if (p == null) {
            return;
        }
        // Remote rings are drawn before, and regardless of, the local cosmetics flag and the local
        // player's visibility.
        renderOthers(ctx, mc, p);
        if (!Features.cosmetics() || p.method_5767()) {
            return;
        }
        IxvoVexConfig.Cosmetics c = ConfigManager.get().cosmetics;
        if (c.aura.equals("none")) {
            return;
        }
        // This mirrors the first-person rule in particleAura, so textured and particle auras hide
        // under the same condition.
        if (mc.field_1690.method_31044().method_31034() && !c.auraFirstPerson) {
            return;
        }
        float pt = mc.method_61966().method_60637(false);
        class_243 base = p.method_30950(pt);
        class_243 cam = ctx.worldState().field_63082.field_63078;
        class_4587 pose = ctx.matrices();
        pose.method_22903();
        // Every early return happens before this push, which keeps it paired with the pop at the
        // end.
        pose.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        class_4587.class_4665 m = pose.method_23760();
        if (c.aura.equals("money")) {
            class_4588 vc = ctx.consumers().method_73477(class_12249.method_76000(MONEY));
            for (Bill b : BILLS) {
                float x = lerp(b.px, b.x, pt);
                float y = lerp(b.py, b.y, pt);
                float z = lerp(b.pz, b.z, pt);
                float spin = (float) Math.toRadians(lerp(b.pspin, b.spin, pt));
                float tilt = (float) Math.toRadians(b.tilt);
                // Alpha fades in over the first 6 ticks and out over the last 0.3 of height. At
                // age 3 it is 0.5, and at y = 0.17 it is also 0.5.
                float alpha = Math.min(1f, Math.min(b.age / 6f, (y - 0.02f) / 0.3f));
                // ax is the 0.16 half-width rotated by spin about the vertical. ay is a unit
                // vector perpendicular to ax, tipped from vertical by tilt, and scaled to 0.08.
                // The bill is a 0.32 by 0.16 rectangle.
                Vector3f ax = new Vector3f((float) Math.cos(spin), 0f, (float) Math.sin(spin)).mul(0.16f);
                Vector3f ay = new Vector3f(
                        (float) (-Math.sin(spin) * Math.sin(tilt)),
                        (float) Math.cos(tilt),
                        (float) (Math.cos(spin) * Math.sin(tilt))
                ).mul(0.08f);
                sprite(m, vc, (float) base.field_1352 + x, (float) base.field_1351 + y, (float) base.field_1350 + z, ax, ay, argb(alpha, 0xFFFFFF));
            }
        } else if (c.aura.equals("stars")) {
            class_4588 vc = ctx.consumers().method_73477(class_12249.method_76000(STAR));
            // The ring is a pure function of t and i with no stored state, so local and remote
            // rings animate identically.
            float t = Geo.seconds();
            for (int i = 0; i < STARS; i++) {
                // Angular speed depends on i%3 (0.7, 0.85 or 1.0 per unit of t), and stars start
                // 30 degrees apart. Because the speeds differ, the stars drift relative to each
                // other.
                double a = t * (0.7 + (i % 3) * 0.15) + i * Math.PI * 2 / STARS;
                float r = 0.75f + 0.12f * (float) Math.sin(t * 1.3 + i);
                // i%6 gives six levels from 0.25 to 1.75, two stars each, and each star bobs by
                // ±0.08.
                float y = 0.25f + (i % 6) * 0.3f + (float) Math.sin(t * 2 + i * 1.7) * 0.08f;
                float cx = (float) (base.field_1352 + Math.cos(a) * r);
                float cy = (float) base.field_1351 + y;
                float cz = (float) (base.field_1350 + Math.sin(a) * r);
                float size = 0.09f + 0.035f * (float) Math.sin(t * 5 + i * 2.1);
                // In rainbow mode the hue spreads by i/12 and rotates with t; otherwise full alpha
                // is forced onto starColor.
                int col = c.starRainbow ? Geo.hsv(i / (float) STARS + t * 0.2f, 0.8f, 1f) : (0xFF000000 | c.starColor);
                // camera-facing quad
                Vector3f dir = new Vector3f((float) (cam.field_1352 - cx), (float) (cam.field_1351 - cy), (float) (cam.field_1350 - cz));
                // Skips a star sitting on the camera, where normalizing a near-zero vector would
                // produce NaN.
                if (dir.lengthSquared() < 1e-4f) {
                    continue;
                }
                dir.normalize();
                // dir × up vanishes when the star is straight above or below the camera, so a
                // fixed x axis stands in. up = right × dir then completes the basis, so the quad
                // faces the camera with half-extent size.
                Vector3f right = new Vector3f(dir).cross(0f, 1f, 0f);
                if (right.lengthSquared() < 1e-4f) {
                    right.set(1f, 0f, 0f);
                }
                right.normalize();
                Vector3f up = new Vector3f(right).cross(dir).normalize();
                sprite(m, vc, cx, cy, cz, right.mul(size), up.mul(size), col);
            }
        }
        pose.method_22909();
    }

    /** Star rings for remote players wearing {@code aura:"stars"} (same ring as the local one). */
    private static void renderOthers(WorldRenderContext ctx, class_310 mc, class_746 self) {
        // This return comes before the push, so the pop at the end always has a matching push.
        if (mc.field_1687 == null || FpsBoost.liteEffects()) { return; }
        float pt = mc.method_61966().method_60637(false);
        class_243 cam = ctx.worldState().field_63082.field_63078;
        // The star consumer is requested lazily, so none is requested when no remote player wears
        // stars.
        class_4588 vc = null;
        class_4587 pose = ctx.matrices();
        pose.method_22903();
        pose.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        class_4587.class_4665 m = pose.method_23760();
        float t = Geo.seconds();
        for (class_1657 other : mc.field_1687.method_18456()) {
            // Same filter as tick: the local player, invisible players and anyone beyond the 4096
            // squared-distance limit are skipped.
            if (other == self || other.method_5767() || other.method_5858(self) > 4096) { continue; }
            IxvoVexConfig.Cosmetics c = OnlinePresence.cosmetics(other.method_5667());
            if (c == null || !c.aura.equals("stars")) { continue; }
            if (vc == null) { vc = ctx.consumers().method_73477(class_12249.method_76000(STAR)); }
            class_243 base = other.method_30950(pt);
            for (int i = 0; i < STARS; i++) {
                double a = t * (0.7 + (i % 3) * 0.15) + i * Math.PI * 2 / STARS;
                float r = 0.75f + 0.12f * (float) Math.sin(t * 1.3 + i);
                float y = 0.25f + (i % 6) * 0.3f + (float) Math.sin(t * 2 + i * 1.7) * 0.08f;
                float cx = (float) (base.field_1352 + Math.cos(a) * r);
                float cy = (float) base.field_1351 + y;
                float cz = (float) (base.field_1350 + Math.sin(a) * r);
                float size = 0.09f + 0.035f * (float) Math.sin(t * 5 + i * 2.1);
                int col = c.starRainbow ? Geo.hsv(i / (float) STARS + t * 0.2f, 0.8f, 1f) : (0xFF000000 | c.starColor);
                Vector3f dir = new Vector3f((float) (cam.field_1352 - cx), (float) (cam.field_1351 - cy), (float) (cam.field_1350 - cz));
                if (dir.lengthSquared() < 1e-4f) { continue; }
                dir.normalize();
                Vector3f right = new Vector3f(dir).cross(0f, 1f, 0f);
                if (right.lengthSquared() < 1e-4f) { right.set(1f, 0f, 0f); }
                right.normalize();
                Vector3f up = new Vector3f(right).cross(dir).normalize();
                sprite(m, vc, cx, cy, cz, right.mul(size), up.mul(size), col);
            }
        }
        pose.method_22909();
    }

    /**
     * Aura as vanilla particles around {@code p}. Shared by local and remote players; skipped for
     * invisible players and for the local player in first person unless enabled there.
     */
    private static void particleAura(class_310 mc, class_1657 p, IxvoVexConfig.Cosmetics c) {
        if (mc.field_1687 == null || p.method_5767()) { return; }
        // The first-person opt-out applies only to the local player; remote players always show.
        if (p == mc.field_1724 && mc.field_1690.method_31044().method_31034() && !c.auraFirstPerson) { return; }
        double x = p.method_23317(), y = p.method_23318(), z = p.method_23321();
        // One unit of t is 20 ticks, so a coefficient of 1 turns one radian per 20 ticks.
        double t = ticks * 0.05;
        class_638 lvl = mc.field_1687;
        switch (c.aura) {
            case "hearts" -> {
                if (ticks % 6 == 0) {
                    // One heart every 6 ticks, orbiting at radius 0.8 and bobbing ±0.4 around
                    // height 1.0.
                    double a = t * 1.5;
                    lvl.method_8406(class_2398.field_11201,
                            x + Math.cos(a) * 0.8, y + 1.0 + Math.sin(t * 2) * 0.4, z + Math.sin(a) * 0.8, 0, 0.02, 0);
                }
            }
            case "flames" -> {
                for (int i = 0; i < 2; i++) {
                    // Two particles on opposite sides of a 0.6 circle. Their height ramps from 0.1
                    // to 1.9 over 40 ticks, then snaps back.
                    double a = t * 3 + i * Math.PI;
                    lvl.method_8406(class_2398.field_11240,
                            x + Math.cos(a) * 0.6, y + 0.1 + (ticks % 40) / 40.0 * 1.8, z + Math.sin(a) * 0.6, 0, 0.005, 0);
                }
            }
            case "soulfire" -> {
                double a = t * 2.2;
                for (int i = 0; i < 3; i++) {
                    // Three particles 120 degrees apart on a 0.7 circle near the feet.
                    double b = a + i * Math.PI * 2 / 3;
                    lvl.method_8406(class_2398.field_22246,
                            x + Math.cos(b) * 0.7, y + 0.15, z + Math.sin(b) * 0.7, 0, 0.03, 0);
                }
            }
            case "snow" -> {
                if (ticks % 2 == 0) {
                    lvl.method_8406(class_2398.field_28013,
                            x + (RNG.nextDouble() - 0.5) * 1.6, y + 2.6, z + (RNG.nextDouble() - 0.5) * 1.6, 0, -0.04, 0);
                }
            }
            case "enchant" -> {
                for (int i = 0; i < 3; i++) {
                    double a = RNG.nextDouble() * Math.PI * 2;
                    // The velocity is the negated horizontal offset, so each particle is given
                    // motion pointing back toward the player's axis.
                    lvl.method_8406(class_2398.field_11215,
                            x + Math.cos(a) * 1.3, y + 0.5 + RNG.nextDouble() * 1.5, z + Math.sin(a) * 1.3,
                            -Math.cos(a) * 1.3, -0.2, -Math.sin(a) * 1.3);
                }
            }
            case "notes" -> {
                if (ticks % 8 == 0) {
                    // RNG.nextDouble() goes into the first velocity argument, while the other two
                    // stay zero.
                    lvl.method_8406(class_2398.field_11224,
                            x + (RNG.nextDouble() - 0.5) * 0.8, y + 2.3, z + (RNG.nextDouble() - 0.5) * 0.8,
                            RNG.nextDouble(), 0, 0);
                }
            }
            case "cherry" -> {
                if (ticks % 3 == 0) {
                    lvl.method_8406(class_2398.field_43379,
                            x + (RNG.nextDouble() - 0.5) * 1.8, y + 2.5, z + (RNG.nextDouble() - 0.5) * 1.8, 0, 0, 0);
                }
            }
            case "fireflies" -> {
                if (ticks % 4 == 0) {
                    lvl.method_8406(class_2398.field_28479,
                            x + (RNG.nextDouble() - 0.5) * 2.0, y + 0.3 + RNG.nextDouble() * 1.8,
                            z + (RNG.nextDouble() - 0.5) * 2.0, 0, 0.01, 0);
                }
            }
            case "endrod" -> {
                for (int i = 0; i < 2; i++) {
                    double a = t * 4 + i * Math.PI;
                    // Height climbs from 0 to 2 over 50 ticks, then restarts.
                    double hgt = (ticks % 50) / 50.0 * 2;
                    lvl.method_8406(class_2398.field_11207,
                            x + Math.cos(a) * 0.7, y + hgt, z + Math.sin(a) * 0.7, 0, 0, 0);
                }
            }
            case "souls" -> {
                if (ticks % 3 == 0) {
                    lvl.method_8406(class_2398.field_38002,
                            x + (RNG.nextDouble() - 0.5) * 1.2, y + 0.1, z + (RNG.nextDouble() - 0.5) * 1.2, 0, 0.04, 0);
                }
            }
            case "sparks" -> {
                if (ticks % 2 == 0) {
                    double a = RNG.nextDouble() * Math.PI * 2;
                    lvl.method_8406(class_2398.field_29644,
                            x + Math.cos(a) * 0.6, y + 0.3 + RNG.nextDouble() * 1.6, z + Math.sin(a) * 0.6, 0, 0, 0);
                }
            }
            case "rainbow" -> {
                for (int i = 0; i < 3; i++) {
                    double a = t * 2.5 + i * Math.PI * 2 / 3;
                    // The hue comes from each particle's angle as a fraction of a turn. Only the
                    // RGB bits are passed, together with 1.0f.
                    int col = Geo.hsv((float) (a / (Math.PI * 2)), 0.9f, 1f) & 0xFFFFFF;
                    lvl.method_8406(new class_2390(col, 1.0f),
                            x + Math.cos(a) * 0.75, y + 0.1, z + Math.sin(a) * 0.75, 0, 0, 0);
                }
            }
            // Any other name, including "none", "money" and "stars", emits no particles here.
            default -> {
            }
        }
    }

    /** Emit a full-bright quad centred at ({@code x},{@code y},{@code z}) spanned by the half-axis vectors. */
    private static void sprite(class_4587.class_4665 m, class_4588 vc, float x, float y, float z, Vector3f ax, Vector3f ay, int argb) {
        // The corners go around the rectangle from -ax-ay to +ax-ay to +ax+ay to -ax+ay, so the
        // quad spans twice each half-axis.
        Geo.quad(m, vc,
                Geo.p(x - ax.x - ay.x, y - ax.y - ay.y, z - ax.z - ay.z),
                Geo.p(x + ax.x - ay.x, y + ax.y - ay.y, z + ax.z - ay.z),
                Geo.p(x + ax.x + ay.x, y + ax.y + ay.y, z + ax.z + ay.z),
                Geo.p(x - ax.x + ay.x, y - ax.y + ay.y, z - ax.z + ay.z),
                0f, 1f, 1f, 0f, argb, 15728880);
    }

    private static int argb(float a, int rgb) {
        // Alpha is clamped to 0–1 and scaled into the top byte. For example, 0.5 rounds to 128.
        return (Math.round(Math.max(0, Math.min(1, a)) * 255) << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Not clamped: t = 0 gives a and t = 1 gives b.
     */
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
