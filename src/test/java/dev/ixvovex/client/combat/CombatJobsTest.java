/*
 * The combat and sky jobs through their mixin handlers, called as the woven game calls them, and
 * the registered events: block outline, totem count, armour hit, ping spoof, the outline of others
 * in sight, crystals, culling, day time (all as VIP); then what a NORMAL player gets, and what acts
 * while the mod is switched off.
 */
package dev.ixvovex.client.combat;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.mixin.BlockOutlineMixin;
import dev.ixvovex.client.mixin.ClientLevelDataMixin;
import dev.ixvovex.client.mixin.EndCrystalRendererMixin;
import dev.ixvovex.client.mixin.EntityCullMixin;
import dev.ixvovex.client.mixin.EntityOutlineMixin;
import dev.ixvovex.client.mixin.EquipmentRendererMixin;
import dev.ixvovex.client.mixin.GameRendererMixin;
import dev.ixvovex.client.mixin.HumanoidArmorLayerMixin;
import dev.ixvovex.client.mixin.KeepAliveMixin;
import dev.ixvovex.example.ClientSide;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_10014;
import net.minecraft.class_10017;
import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1511;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_2670;
import net.minecraft.class_2827;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4604;
import net.minecraft.class_742;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Each test gets a fresh server where the local player Ich is VIP and the client config sections
 * are back at their defaults; c points at the combat section so a test flips switches on it
 * directly.
 */
class CombatJobsTest {

    private static final class_310 MC = class_310.method_1551();
    private MinecraftServer server;
    private IxvoVexConfig.Combat c;

    /**
     * Also called inside a test to restart, so c must be re-read: TestClient.start replaces the
     * combat section with a new defaults object.
     */
    @BeforeEach
    void vip() throws Exception {
        server = TestClient.start("Ich");
        // A null player runs the line as the console, so the rank goes through the real rank
        // command.
        run(server, null, "ixvovex rank set Ich vip");
        c = ConfigManager.get().combat;
    }

    @Test
    void hidesTheVanillaOutlineAndDrawsTheTargetedBlocksEdgesInTheConfiguredColour() {
        // Off, the hook returns the vanilla colour unchanged; on, it zeroes only the alpha byte
        // (0x66 to 0x00) and keeps the RGB, so the vanilla outline is drawn invisible.
        assertEquals(0x66336699, vanillaOutline(0x66336699), "off");
        c.blockOutline = true;
        // Configured as RGB only; the drawn vertices carry it with full alpha, 0xFF00FF00.
        c.blockOutlineColor = 0x00FF00;
        assertEquals(0x00336699, vanillaOutline(0x66336699));
        // The block's centre (2.5, 64.5, 5.5) minus the camera at (1, 60, 1) gives the expected
        // 1.50 4.50 4.50, so the lines are drawn camera-relative.
        MC.field_1765 = new class_3965(new class_2338(2, 64, 5));
        WorldRenderContext ctx = new WorldRenderContext();
        ctx.worldState().field_63082.field_63078 = new class_243(1, 60, 1);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(ctx);
        class_4588 lines = ctx.consumers().method_73477(class_12249.method_75985());
        // 24 vertices are a box's 12 edges, two ends each.
        assertEquals("24 vertices around 1.50 4.50 4.50", lines.toString());
        assertEquals(24, lines.vertices.stream().filter(v -> v.argb == 0xFF00FF00).count());
    }

    @Test
    void countsPopsSinceJoining() throws Exception {
        c.totemCounter = true;
        pop();
        pop();
        assertEquals("Totems used: 2", MC.field_1724.actionBar);
        // Restarts with a new server and join; the single pop after it reading 1 shows the count
        // starts over on each join.
        vip();
        // Needed again because the restart reset the combat section.
        c.totemCounter = true;
        pop();
        assertEquals("Totems used: 1", MC.field_1724.actionBar);
    }

    @Test
    void aHurtWearersArmourPieceIsDrawnWithTheHurtOverlayThenTheDefaultAgain() {
        c.armorHit = true;
        // While the hurt wearer's piece is drawn the overlay reads 3 << 16; after the end hook it
        // is back to 10 << 16.
        assertEquals(List.of(3 << 16, 10 << 16), armour());
    }

    @Test
    void eachKeepAliveIsAnsweredOnATickOnceAfterItsDelayAndAtOnceWhenOff() throws Exception {
        class_2535 connection = new class_2535();
        c.pingSpoofDelay = 200;
        c.pingSpoof = true;
        long start = System.currentTimeMillis();
        // Id 1 is held at about t = 0, so its answer may go out no earlier than 200 ms.
        List<Boolean> held = new ArrayList<>(List.of(keepAlive(connection, 1)));
        c.pingSpoof = false;
        held.add(keepAlive(connection, 3)); // left to vanilla, which answers at once
        c.pingSpoof = true;
        // Id 2 arrives at t ≥ 100 ms, so with the 200 ms delay its answer is due at t ≥ 300 ms.
        Thread.sleep(100);
        held.add(keepAlive(connection, 2));
        List<Long> answeredAfter = new ArrayList<>();
        // Held answers go out only from the client tick, so the loop ticks every 5 ms and records
        // when each answer appears; the 5 s limit makes a stuck hook fail instead of hang.
        while (connection.sent.size() < 2 && System.currentTimeMillis() - start < 5000) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
            while (answeredAfter.size() < connection.sent.size()) answeredAfter.add(System.currentTimeMillis() - start);
            Thread.sleep(5);
        }
        assertEquals(List.of(true, false, true), held);
        // Only the held ids reach this connection, in arrival order; id 3 is not among them.
        assertEquals(List.of(new class_2827(1), new class_2827(2)), connection.sent);
        assertTrue(answeredAfter.get(0) >= 200 && answeredAfter.get(1) >= 300, answeredAfter::toString);
    }

    @Test
    void othersInSightGetTheOutlineAndCrystalsGlowAndSpin() {
        // A chained assignment switches all three on.
        c.playerOutline = c.crystalGlow = c.crystalSpinEnabled = true;
        c.crystalSpinSpeed = 2f;
        // Null cosmetics: Bob joins without the mod, and still gets the outline.
        TestClient.join(server, "Bob", null);
        class_742 bob = ClientSide.entity("Bob");
        bob.setPos(5, 0, 0);
        assertEquals(0xFF5555, outline(bob));
        assertEquals(0, outline(MC.field_1724), "the local player");
        bob.invisible = true;
        assertEquals(0, outline(bob), "invisible");
        bob.invisible = false;
        // A solid block between the origin and Bob at x = 5 takes the outline away again.
        MC.field_1687.solid.add(class_2338.of(2, 1.62, 0));
        assertEquals(0, outline(bob), "out of sight");
        class_10014 crystal = new class_10014();
        crystal.field_53328 = 10;
        ClientSide.hook(new EndCrystalRendererMixin() {}, "ixvovex$crystalGlow", new class_1511(), crystal, 0f,
                new CallbackInfo("method_62417", false));
        // The glow hook writes 0xF000F0 into the crystal's render state, and spin speed 2 doubles
        // field_53328 from 10 to 20.
        assertEquals(0xF000F0, crystal.field_61820);
        assertEquals(20f, crystal.field_53328);
    }

    @Test
    void cullsOnlyOthersBeyondTheDistance() {
        c.cullDistance = 10;
        class_1297 other = new class_1297(UUID.randomUUID(), "Anderer");
        other.setPos(6, 8, 0);
        // The local player is moved far away, so the distance below is measured from the camera
        // passed to the hook, not from the player.
        MC.field_1724.setPos(50, 0, 0);
        assertFalse(culled(other, -1), "culling off");
        c.entityCulling = true;
        // From a camera at (0, 0, 0) the other sits at √(6² + 8²) = 10, exactly cullDistance, and
        // stays drawn; at camY −0.01 the height gap grows to 8.01, the distance passes 10, and it
        // is hidden.
        assertFalse(culled(other, 0), "exactly at the distance");
        assertTrue(culled(other, -0.01), "just beyond, height counts");
        // Never culled, though 50 blocks from the camera.
        assertFalse(culled(MC.field_1724, 0), "the local player");
    }

    @Test
    void dayTimeIsVanillasWhileOffElseTheConfiguredTimeOfDayWrappedInTheCurrentDay() {
        ConfigManager.get().sky.time = 18_000;
        // Off, the vanilla time passes through.
        assertEquals(95_999, dayTime(95_999), "off");
        ConfigManager.get().sky.timeOverride = true;
        // 95999 is day 3 (floorDiv by 24000), so 3 × 24000 + 18000 = 90000.
        assertEquals(90_000, dayTime(95_999));
        ConfigManager.get().sky.time = 30_000;
        // 30000 wraps to 6000 and 72500 is day 3, so 72000 + 6000 = 78000.
        assertEquals(78_000, dayTime(72_500));
    }

    @Test
    void asNormalNoCombatTweakActsWhileCullingAndTimeDoUntilTheModIsOff() throws Exception {
        c.blockOutline = c.pingSpoof = c.armorHit = c.totemCounter = c.swingSpeedEnabled = c.entityCulling = true;
        c.swingSpeed = 2f;
        ConfigManager.get().sky.timeOverride = true;
        class_1297 far = new class_1297(UUID.randomUUID(), "Weit");
        far.setPos(100, 0, 0);
        assertEquals(2f, CombatTweaks.swingSpeed(), "VIP");
        run(server, null, "ixvovex rank set Ich normal");
        pop();
        // As NORMAL the outline colour, keep-alive, overlay (10 << 16 twice), swing speed and
        // totem message all stay vanilla, while culling still hides the far entity and day 1
        // (24000) plus the default sky.time wrapped to 6000 gives 30000.
        assertEquals("66336699 false [655360, 655360] 1.0 null | true 30000", Integer.toHexString(vanillaOutline(0x66336699))
                + " " + keepAlive(new class_2535(), 1) + " " + armour() + " " + CombatTweaks.swingSpeed() + " "
                + MC.field_1724.actionBar + " | " + culled(far, 0) + " " + dayTime(24_000));
        // With the mod off, culling and time fall back to vanilla too.
        ConfigManager.get().general.modEnabled = false;
        assertEquals("false 24000", culled(far, 0) + " " + dayTime(24_000));
    }

    private static int vanillaOutline(int argb) {
        // The hook's return is the colour the vanilla outline is drawn with.
        return (int) ClientSide.hook(new BlockOutlineMixin() {}, "ixvovex$hideVanillaOutline", argb);
    }

    private static void pop() {
        // Runs the totem-pop hook once, as the game's pop animation would.
        ClientSide.hook(new GameRendererMixin() {}, "ixvovex$totemPop", new CallbackInfo("method_3189", false));
    }

    /** The overlay the equipment renderer reads while a hurt wearer's chestplate is drawn, then after it. */
    private static List<Integer> armour() {
        class_10034 state = new class_10034();
        // Marks the wearer hurt, so the start hook swaps in the hurt overlay.
        state.hurt = true;
        Object[] args = {new class_4587(), new class_11659(), new class_1799(class_1802.field_8058), class_1304.field_6174,
                0xF000F0, state, new CallbackInfo("method_4169", false)};
        // Start hook, overlay read, end hook, then a second read: the order the layer draws one
        // armour piece.
        ClientSide.hook(new HumanoidArmorLayerMixin() {}, "ixvovex$armorHitStart", args);
        int during = (int) ClientSide.hook(new EquipmentRendererMixin() {}, "ixvovex$armorOverlay");
        ClientSide.hook(new HumanoidArmorLayerMixin() {}, "ixvovex$armorHitEnd", args);
        return List.of(during, (Integer) ClientSide.hook(new EquipmentRendererMixin() {}, "ixvovex$armorOverlay"));
    }

    /** The server's keep-alive reaches the woven network handler; true when the hook takes it from vanilla. */
    private static boolean keepAlive(class_2535 connection, long id) {
        CallbackInfo ci = new CallbackInfo("method_52782", true);
        // The instance initializer hands the mixin the connection, so a held answer is sent on it
        // and shows up in connection.sent.
        ClientSide.hook(new KeepAliveMixin() { { field_45589 = connection; } }, "ixvovex$pingSpoof", new class_2670(id), ci);
        return ci.isCancelled();
    }

    private static int outline(class_1297 entity) {
        class_10017 state = new class_10017();
        ClientSide.hook(new EntityOutlineMixin() {}, "ixvovex$outline", entity, state, 0f,
                new CallbackInfo("method_62354", false));
        // 0 when the hook gave this entity no outline.
        return state.field_61821;
    }

    /** Whether the cull hook hides the entity from a camera at (0, camY, 0). */
    private static boolean culled(class_1297 entity, double camY) {
        var cir = new CallbackInfoReturnable<Boolean>("method_3933", true);
        ClientSide.hook(new EntityCullMixin() {}, "ixvovex$hideFar", entity, new class_4604(), 0d, camY, 0d, cir);
        // Cancelling the visibility check is how the hook hides the entity.
        return cir.isCancelled();
    }

    private static long dayTime(long vanilla) {
        // The vanilla value is preset as the return value, so it comes back unchanged when the
        // hook leaves it alone.
        var cir = new CallbackInfoReturnable<Long>("method_217", true, vanilla);
        ClientSide.hook(new ClientLevelDataMixin() {}, "ixvovex$dayTime", cir);
        return cir.getReturnValue();
    }
}
