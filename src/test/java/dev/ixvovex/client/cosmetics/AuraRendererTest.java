/*
 * Auras over client ticks and in the world render: the local money cloud, and the particle auras
 * of nearby mod users with the cut-offs (64 blocks, lite effects, an aura of "none").
 */
package dev.ixvovex.client.cosmetics;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.example.ClientSide;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/**
 * Drives the aura code through two registered hooks. ticks fires the END_CLIENT_TICK handlers a
 * given number of times and returns the particles the world collected. frame fires the
 * AFTER_ENTITIES handlers on a fresh WorldRenderContext, whose consumers then hold the drawn
 * vertices. Each test gets its own server from start, which sets the local aura, turns on
 * auraFirstPerson and raises the local player to booster. The tests then count particles and
 * vertices and compare their positions.
 */
class AuraRendererTest {

    /**
     * The config is edited on the instance ConfigManager.get returns, so values set here stay in
     * force for the rest of the test, including later ticks and frames.
     */
    private static MinecraftServer start(String aura) throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        IxvoVexConfig.Cosmetics c = ConfigManager.get().cosmetics;
        c.aura = aura;
        c.auraFirstPerson = true;
        run(server, null, "ixvovex rank set Ich booster");
        return server;
    }

    private static List<class_638.Particle> ticks(int n) {
        class_310 mc = class_310.method_1551();
        // The list is cleared first, so the returned list holds only what these n ticks added. It
        // is the world's live list, so the next ticks call empties it again.
        mc.field_1687.particles.clear();
        for (int i = 0; i < n; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        return mc.field_1687.particles;
    }

    private static WorldRenderContext frame() {
        WorldRenderContext ctx = new WorldRenderContext();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(ctx);
        return ctx;
    }

    /**
     * Average vertex height, or 0 for an empty list. It is used to tell whether the bills sank
     * between two frames.
     */
    private static double meanY(List<class_4588.Vertex> vs) {
        return vs.stream().mapToDouble(v -> v.y).average().orElse(0);
    }

    @Test
    void moneyCloudSpawnsFallingBills() throws Exception {
        MinecraftServer server = start("money");
        ticks(10);
        // Only one consumer type is expected here, so the first value of byType holds every bill
        // vertex.
        List<class_4588.Vertex> first = frame().consumers().byType.values().iterator().next().vertices;
        ticks(10);
        // The second frame redraws the first five bills in its first 20 vertices, ahead of the
        // five new ones, which is why later.subList(0, 20) is compared with first.
        List<class_4588.Vertex> later = frame().consumers().byType.values().iterator().next().vertices;
        assertEquals(20, first.size()); // a bill every second tick, 4 vertices each
        assertEquals(40, later.size());
        assertTrue(meanY(later.subList(0, 20)) < meanY(first)); // the same five bills, lower
        server.stop();
    }

    @Test
    void nearbyModUsersParticleAurasCutOffPast64BlocksAndUnderLiteEffectsAndNoneDrawsNothing() throws Exception {
        // Far at x = 70 is past the 64-block cut-off, while Zoe at 10 and Max at -10 are within
        // it. Flames come out as particles, but Zoe's stars are drawn as vertices.
        MinecraftServer server = start("flames");
        TestClient.join(server, "Far", "{\"aura\":\"flames\"}");
        TestClient.join(server, "Zoe", "{\"aura\":\"stars\"}");
        TestClient.join(server, "Max", "{\"aura\":\"flames\"}");
        ClientSide.entity("Far").setPos(70, 0, 0);
        ClientSide.entity("Zoe").setPos(10, 0, 0);
        ClientSide.entity("Max").setPos(-10, 0, 0);
        // 12 particles over 3 ticks from two flame auras gives 2 particles per player per tick.
        // The x < 1 check below rules out Zoe at 10 and Far at 70.
        List<class_638.Particle> added = ticks(3);
        assertEquals(12, added.size()); // the own flames and Max's, none of Far's
        assertTrue(added.stream().allMatch(p -> p.x() < 1));
        // 48 vertices for 12 stars is 4 vertices per star.
        assertEquals(48, frame().consumers().byType.values().iterator().next().vertices.size()); // Zoe's 12 stars
        ConfigManager.get().combat.liteEffects = true;
        // The finally block turns liteEffects back off even if an assertion fails, so the steps
        // below run without it.
        try {
            added = ticks(3);
            assertEquals(6, added.size());
            assertTrue(added.stream().allMatch(p -> Math.abs(p.x()) < 1)); // the own flames only
            assertTrue(frame().consumers().byType.isEmpty());
        } finally {
            ConfigManager.get().combat.liteEffects = false;
        }
        ConfigManager.get().cosmetics.aura = "none";
        added = ticks(3);
        // With the local aura none, the 6 particles are Max's alone: 2 per tick over 3 ticks, all
        // flames near x = -10.
        assertEquals(6, added.size());
        assertTrue(added.stream().allMatch(p -> p.type().toString().equals("flame") && Math.abs(p.x() + 10) < 1)); // Max's only
        assertEquals(1, frame().consumers().byType.size()); // still only Zoe's ring
        server.stop();
    }
}
