/*
 * The combat jobs: the mod's block outline, the totem count in the action bar, the armour's held
 * overlay, the outline colour of other players in sight, the end crystals' light and spin.
 */
package dev.ixvovex.client.combat;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.mixin.EndCrystalRendererMixin;
import dev.ixvovex.client.mixin.EntityOutlineMixin;
import dev.ixvovex.example.ClientSide;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_10014;
import net.minecraft.class_10017;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4588;
import net.minecraft.class_742;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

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

    @Test
    void othersInSightGetTheOutlineAndCrystalsGlowAndSpin() {
        IxvoVexConfig.Combat c = ConfigManager.get().combat;
        c.playerOutline = c.crystalGlow = c.crystalSpinEnabled = true;
        c.crystalSpinSpeed = 2f;
        TestClient.join(server, "Bob", null);
        class_742 bob = ClientSide.entity("Bob");
        bob.setPos(5, 0, 0);
        assertEquals(0xFF5555, outline(bob));
        assertEquals(0, outline(class_310.method_1551().field_1724), "the local player");
        bob.invisible = true;
        assertEquals(0, outline(bob), "invisible");
        bob.invisible = false;
        class_310.method_1551().field_1687.solid.add(class_2338.of(2, 1.62, 0));
        assertEquals(0, outline(bob), "out of sight");
        class_10014 crystal = new class_10014();
        crystal.field_53328 = 10;
        ClientSide.hook(new EndCrystalRendererMixin() {}, "ixvovex$crystalGlow", new class_1511(), crystal, 0f,
                new CallbackInfo("method_62417", false));
        assertEquals(0xF000F0, crystal.field_61820);
        assertEquals(20f, crystal.field_53328);
    }

    private static int outline(class_1297 entity) {
        class_10017 state = new class_10017();
        ClientSide.hook(new EntityOutlineMixin() {}, "ixvovex$outline", entity, state, 0f,
                new CallbackInfo("method_62354", false));
        return state.field_61821;
    }
}
