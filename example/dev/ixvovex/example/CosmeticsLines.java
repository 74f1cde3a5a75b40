/*
 * The example's cosmetics lines: place a player, put an item on them, switch the camera; and the
 * world part of the "render" line's frame, drawn as the game does before the HUD: each player's
 * render state is filled (with the mod's render-state hook), the player renderer draws its layers
 * (the mod's cape and hat layer among them), then the world render callbacks run (the auras). It
 * prints per player and texture what was drawn and which particles the ticks since the last frame
 * added, then the combat part of the world (CombatLines.world). Lines: pos, wear, view, render.
 */
package dev.ixvovex.example;

import dev.ixvovex.client.config.ConfigManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4604;
import net.minecraft.class_583;
import net.minecraft.class_5498;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_638;
import net.minecraft.class_742;

public final class CosmeticsLines {

    private static final Map<String, class_1799> ITEMS = Map.of("elytra", new class_1799(class_1802.field_8833),
            "diamond_chestplate", new class_1799(class_1802.field_8058), "diamond_helmet", new class_1799(class_1802.field_8805));
    private static boolean layersAdded;

    private CosmeticsLines() {}

    public static void register() {
        Example.add("pos", "NAME X Y Z - setzt den Spieler an eine Position (von der alten aus bewegt)", rest -> {
            String[] w = rest.split(" ");
            ClientSide.entity(w[0]).setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
        });
        Example.add("wear", "NAME kopf|brust ITEM|nichts - legt ein Item an (elytra, diamond_chestplate, diamond_helmet)", rest -> {
            String[] w = rest.split(" ");
            ClientSide.entity(w[0]).worn.put(w[1].equals("kopf") ? class_1304.field_6169 : class_1304.field_6174,
                    ITEMS.getOrDefault(w[2], class_1799.field_8037));
        });
        Example.add("view", "1|3 - Kamera in erster oder dritter Person", rest ->
                class_310.method_1551().field_1690.perspective = rest.equals("3") ? class_5498.field_26665 : class_5498.field_26664);
        Example.add("render", "- ein Frame der Welt (Spieler mit ihren Layern, Auren, Partikel, Kristalle, Block-Umriss), "
                + "dann 1/3 s HUD und offener Screen; druckt, was gezeichnet wurde", rest -> frame());
        // The game's entity tick after the mod's tick callbacks: a player's next move starts where they stand.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            if (mc.field_1687 != null) for (class_742 p : mc.field_1687.method_18456()) p.setPos(p.x, p.y, p.z);
        });
    }

    /** Renders the world of one frame and prints what was drawn, per player and per texture, and the particles since the last. */
    private static void frame() {
        addLayers();
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        var self = mc.field_1724;
        class_243 cam = new class_243(self.x, self.y + 1.62, self.z + (mc.field_1690.perspective.method_31034() ? 0 : 4));
        class_12075 camera = new class_12075();
        camera.field_63078 = cam;
        StringBuilder out = new StringBuilder();
        for (class_742 p : mc.field_1687.method_18456()) {
            if (p == self && mc.field_1690.perspective.method_31034()) continue; // not drawn in first person
            out.append("  ").append(p.name).append(String.format(" bei %.1f %.1f %.1f", p.x, p.y, p.z));
            if (!ClientSide.PLAYER_RENDERER.method_3933(p, new class_4604(), cam.field_1352, cam.field_1351, cam.field_1350)) {
                out.append(": nicht gezeichnet\n");
                continue;
            }
            class_10055 state = ClientSide.state(p.name);
            if (ConfigManager.get().combat.playerOutline) out.append(String.format(", Umriss %X", state.field_61821));
            out.append(':');
            class_4587 poses = new class_4587();
            // The game's entity pass: to the entity relative to the camera, then into model space (y down).
            poses.method_22904(state.x - cam.field_1352, state.y - cam.field_1351, state.z - cam.field_1350);
            poses.method_22905(-1, -1, 1);
            poses.method_46416(0, -1.501f, 0);
            class_11659 queue = new class_11659();
            ClientSide.PLAYER_RENDERER.method_3936(state, poses, queue, camera);
            out.append(drawn(queue.buffers.byType, cam));
            out.append('\n');
        }
        WorldRenderContext ctx = new WorldRenderContext();
        ctx.worldState().field_63082.field_63078 = cam;
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(ctx);
        out.append("  Welt:").append(drawn(ctx.consumers().byType, cam)).append('\n');
        out.append("  Partikel:").append(particles(mc.field_1687)).append('\n');
        mc.field_1687.particles.clear();
        System.out.print(out);
        CombatLines.world(cam);
    }

    /** The game fires the layer registration once for each living renderer it makes. */
    private static void addLayers() {
        if (layersAdded) return;
        layersAdded = true;
        var renderer = ClientSide.PLAYER_RENDERER;
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, renderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public <S extends class_10042, M extends class_583<? super S>> void register(class_3887<S, M> layer) {
                        renderer.method_4046((class_3887<class_10055, class_591>) (Object) layer);
                    }
                }, new class_5617.class_5618());
    }

    /** Each texture's vertex count and the vertices' centre in world coordinates. */
    private static String drawn(Map<class_12249, class_4588> byType, class_243 cam) {
        StringBuilder s = new StringBuilder();
        byType.forEach((type, vc) -> {
            if (vc.vertices.isEmpty()) return;
            double x = 0, y = 0, z = 0;
            for (class_4588.Vertex v : vc.vertices) { x += v.x; y += v.y; z += v.z; }
            int n = vc.vertices.size();
            s.append("\n    ").append(type.texture() == null ? type.name() + String.format(" #%08X", vc.vertices.get(0).argb)
                    : type.texture().path()).append(String.format(": %d Vertices um %.2f %.2f %.2f", n,
                    cam.field_1352 + x / n, cam.field_1351 + y / n, cam.field_1350 + z / n));
        });
        return s.length() == 0 ? " nichts" : s.toString();
    }

    /** The particles added, counted by type and the player they are nearest to. */
    private static String particles(class_638 world) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (class_638.Particle pt : world.particles) {
            class_742 near = null;
            double best = Double.MAX_VALUE;
            for (class_742 p : world.method_18456()) {
                double d = Math.pow(p.x - pt.x(), 2) + Math.pow(p.z - pt.z(), 2);
                if (d < best) { best = d; near = p; }
            }
            counts.merge(pt.type() + " bei " + (near == null ? "?" : near.name), 1, Integer::sum);
        }
        List<String> lines = new ArrayList<>();
        counts.forEach((k, n) -> lines.add(n + "x " + k));
        return lines.isEmpty() ? " keine" : " " + String.join(", ", lines);
    }
}
