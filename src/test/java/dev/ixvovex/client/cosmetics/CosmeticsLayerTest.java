/*
 * The cape and hat layer, added to a fresh player renderer through the layer registration event:
 * the stamped cape and hat are drawn; nothing while locked; an elytra hides the cape.
 */
package dev.ixvovex.client.cosmetics;

import static dev.ixvovex.TestServer.run;
import static dev.ixvovex.example.ClientSide.state;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.example.ClientSide;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_10042;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/**
 * Builds a player renderer and lets every feature-renderer callback add its layers through the
 * RegistrationHelper. It then renders a player's render state into a queue and counts the vertices
 * per texture path. The render state comes from ClientSide.state, so the config, the rank and a
 * joined player's JSON decide what the layers find. Tests compare whole maps, so an extra or
 * missing texture fails just as a wrong count does.
 */
class CosmeticsLayerTest {

    /** Vertices a fresh player renderer's layers draw on the player, by texture. */
    private static Map<String, Integer> drawn(String player) {
        // A new renderer on each call, so layers registered by one call never add to the next
        // call's count.
        class_1007 renderer = new class_1007(new class_5617.class_5618());
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, renderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    public <S extends class_10042, M extends class_583<? super S>> void register(class_3887<S, M> layer) {
                        // The unchecked raw cast hands the helper's generic layer to the
                        // renderer's method_4046. The SuppressWarnings above covers it.
                        renderer.method_4046((class_3887) layer);
                    }
                }, new class_5617.class_5618());
        class_11659 queue = new class_11659();
        renderer.method_3936(state(player), new class_4587(), queue, new class_12075());
        Map<String, Integer> out = new HashMap<>();
        // Keys are texture paths, and each value is the number of vertices in that render type's
        // buffer.
        queue.buffers.byType.forEach((type, vc) -> out.put(type.texture().path(), vc.vertices.size()));
        return out;
    }

    @Test
    void drawsTheStampedCapeAndHat() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        ConfigManager.get().cosmetics.cape = "ocean";
        ConfigManager.get().cosmetics.hat = "wizard";
        run(server, null, "ixvovex rank set Ich booster");
        TestClient.join(server, "Zoe", "{\"cape\":\"galaxy\",\"hat\":\"tophat\"}");
        // a cape is 6 quads, the wizard hat 16 facets of 6 quads, the top hat 5 rings of 20
        assertEquals(Map.of("textures/cosmetics/capes/ocean.png", 24, "textures/cosmetics/wizard_hat.png", 384), drawn("Ich"));
        // The top hat's 5 × 20 = 100 quads give 400 vertices and are drawn with white.png.
        assertEquals(Map.of("textures/cosmetics/capes/galaxy.png", 24, "textures/cosmetics/white.png", 400), drawn("Zoe"));
        server.stop();
    }

    @Test
    void lockedDrawsNothingAndAnElytraHidesTheCape() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        ConfigManager.get().cosmetics.cape = "ocean";
        ConfigManager.get().cosmetics.hat = "cow";
        // Before the rank command the local player has no unlocking rank, so the configured cape
        // and hat are locked and no layer draws anything.
        assertEquals(Map.of(), drawn("Ich"));
        run(server, null, "ixvovex rank set Ich booster");
        // The item put in slot class_1304.field_6174 hides the cape, so only the cow hat's 336
        // vertices (84 quads) remain.
        ClientSide.entity("Ich").worn.put(class_1304.field_6174, new class_1799(class_1802.field_8833));
        assertEquals(Map.of("textures/cosmetics/cow.png", 336), drawn("Ich"));
        server.stop();
    }
}
