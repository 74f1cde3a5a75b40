/* The combat jobs: the mod's block outline, the totem count in the action bar, the armour's held overlay. */
package dev.ixvovex.client.combat;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4588;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatJobsTest {

    private MinecraftServer server;

    @BeforeEach
    void vip() throws Exception {
        server = TestClient.start("Ich");
        run(server, null, "ixvovex rank set Ich vip");
    }

    @Test
    void drawsTheTargetedBlocksEdgesInTheConfiguredColour() {
        IxvoVexConfig.Combat c = ConfigManager.get().combat;
        c.blockOutline = true;
        c.blockOutlineColor = 0x00FF00;
        class_310.method_1551().field_1765 = new class_3965(new class_2338(2, 64, 5));
        WorldRenderContext ctx = new WorldRenderContext();
        ctx.worldState().field_63082.field_63078 = new class_243(1, 60, 1);
        BlockOutline.render(ctx);
        class_4588 lines = ctx.consumers().method_73477(class_12249.method_75985());
        assertEquals("24 vertices around 1.50 4.50 4.50", lines.toString());
        assertEquals(24, lines.vertices.stream().filter(v -> v.argb == 0xFF00FF00).count());
    }

    @Test
    void countsPopsSinceJoining() throws Exception {
        ConfigManager.get().combat.totemCounter = true;
        TotemCounter.onPop();
        TotemCounter.onPop();
        assertEquals("Totems verbraucht: 2", class_310.method_1551().field_1724.actionBar);
        vip();
        ConfigManager.get().combat.totemCounter = true;
        TotemCounter.onPop();
        assertEquals("Totems verbraucht: 1", class_310.method_1551().field_1724.actionBar);
    }

    @Test
    void theHeldOverlayReplacesTheDefaultUntilCleared() {
        ArmorHit.set(3 << 16);
        assertEquals(3 << 16, ArmorHit.overlay(10 << 16));
        ArmorHit.clear();
        assertEquals(10 << 16, ArmorHit.overlay(10 << 16));
    }
}
