/*
 * The example's combat and sky lines: look at a block, make a player invisible, place an end
 * crystal, set the server's day time, pop a totem, get a keep-alive from the server, draw an
 * armour piece on a hurt player. The game's parts they run (network handler, game renderer, armour
 * layer and equipment renderer, crystal and world renderer, level data) have the mod's hooks called
 * where the woven game calls them. A frame's world (world, called from CosmeticsLines) runs the
 * crystals' cull check and render state, draws the vanilla block outline and reads the day time
 * (while its switch is on), printing what the hooks changed (the mod's own outline shows among the
 * world's drawing); "tick" prints what the client sent.
 */
package dev.ixvovex.example;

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

import net.minecraft.class_10014;
import net.minecraft.class_10017;
import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_10197;
import net.minecraft.class_11659;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1511;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_2596;
import net.minecraft.class_2670;
import net.minecraft.class_2827;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4604;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_892;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class CombatLines {

    /** The vanilla block-outline colour: black at 40 % alpha. */
    private static final int VANILLA_OUTLINE = 0x66000000;
    private static final class_2535 CONNECTION = new class_2535();

    /** The local client's network handler, its keep-alive hook woven in (the shadowed connection is its own). */
    private static final class_634 HANDLER = new class_634(CONNECTION) {
        @Override
        public void method_52782(class_2670 packet) {
            CallbackInfo ci = new CallbackInfo("method_52782", true);
            ClientSide.hook(new KeepAliveMixin() { { field_45589 = CONNECTION; } }, "ixvovex$pingSpoof", packet, ci);
            if (!ci.isCancelled()) super.method_52782(packet);
        }
    };

    private static final class_757 GAME_RENDERER = new class_757() {
        @Override
        public void method_3189(class_1799 stack) {
            ClientSide.hook(new GameRendererMixin() {}, "ixvovex$totemPop", new CallbackInfo("method_3189", false));
            super.method_3189(stack);
        }
    };

    /** The armour layer, its piece bracketed by the hooks, drawing through the woven equipment renderer. */
    private static final class_970 ARMOR_LAYER = new class_970() {
        {
            equipment = new class_10197() {
                @Override
                public void method_64077(class_4587 poses, class_11659 queue, class_1799 stack, int light) {
                    draw(poses, queue, stack, light, (int) ClientSide.hook(new EquipmentRendererMixin() {}, "ixvovex$armorOverlay"));
                }
            };
        }

        @Override
        public void method_4169(class_4587 poses, class_11659 queue, class_1799 stack, class_1304 slot, int light,
                                class_10034 state) {
            Object[] args = {poses, queue, stack, slot, light, state, new CallbackInfo("method_4169", false)};
            ClientSide.hook(new HumanoidArmorLayerMixin() {}, "ixvovex$armorHitStart", args);
            super.method_4169(poses, queue, stack, slot, light, state);
            ClientSide.hook(new HumanoidArmorLayerMixin() {}, "ixvovex$armorHitEnd", args);
        }
    };

    private static final class_892 CRYSTAL_RENDERER = new class_892() {
        @Override
        public boolean method_3933(class_1511 crystal, class_4604 frustum, double x, double y, double z) {
            return visible(crystal, frustum, x, y, z) && super.method_3933(crystal, frustum, x, y, z);
        }

        @Override
        public void method_62354(class_1511 crystal, class_10014 state, float partial) {
            super.method_62354(crystal, state, partial);
            outline(crystal, state, partial);
        }

        @Override
        public void method_62417(class_1511 crystal, class_10014 state, float partial) {
            super.method_62417(crystal, state, partial);
            ClientSide.hook(new EndCrystalRendererMixin() {}, "ixvovex$crystalGlow", crystal, state, partial,
                    new CallbackInfo("method_62417", false));
        }
    };

    private static final class_761 WORLD_RENDERER = new class_761() {
        @Override
        public void method_22712(class_4587 poses, class_4588 vc, double x, double y, double z, int argb) {
            super.method_22712(poses, vc, x, y, z, (int) ClientSide.hook(new BlockOutlineMixin() {}, "ixvovex$hideVanillaOutline", argb));
        }
    };

    private CombatLines() {}

    public static void register() {
        class_310 mc = class_310.method_1551();
        Example.add("look", "X Y Z|nichts - ein fester Block dort, das Fadenkreuz zeigt darauf", rest -> {
            String[] w = rest.trim().split(" ");
            if (w.length < 3) { mc.field_1765 = null; return; }
            class_2338 pos = new class_2338(Integer.parseInt(w[0]), Integer.parseInt(w[1]), Integer.parseInt(w[2]));
            mc.field_1687.solid.add(pos);
            mc.field_1765 = new class_3965(pos);
        });
        Example.add("invisible", "NAME ja|nein - macht einen Spieler unsichtbar oder wieder sichtbar", rest -> {
            String[] w = rest.trim().split(" ");
            ClientSide.entity(w[0]).invisible = w[1].equals("ja");
        });
        Example.add("crystal", "X Y Z ALTER - ein End-Kristall", rest -> {
            String[] w = rest.trim().split(" ");
            class_1511 c = new class_1511();
            c.setPos(Double.parseDouble(w[0]), Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            c.field_7034 = Integer.parseInt(w[3]);
            mc.field_1687.others.add(c);
        });
        Example.add("time", "TICKS - Tageszeit des Servers, Tage mitgez\u00e4hlt", rest ->
                mc.field_1687.levelData.timeOfDay = Long.parseLong(rest.trim()));
        Example.add("totem", "- ein Totem des lokalen Spielers platzt", rest -> {
            GAME_RENDERER.method_3189(new class_1799(class_1802.field_8288));
            System.out.println("  Actionbar: " + (mc.field_1724.actionBar == null ? "leer" : mc.field_1724.actionBar));
        });
        Example.add("keepalive", "ID - der Server schickt ein Keep-Alive", rest -> {
            HANDLER.method_52782(new class_2670(Long.parseLong(rest.trim())));
            if (!printSent()) System.out.println("  (noch keine Antwort)");
        });
        Example.add("armor", "NAME - der Spieler wird getroffen, sein Brustpanzer wird gezeichnet", rest -> {
            class_742 p = ClientSide.entity(rest.trim());
            p.field_6235 = 10;
            class_10055 state = ClientSide.state(rest.trim());
            class_11659 queue = new class_11659();
            ARMOR_LAYER.method_4169(new class_4587(), queue, new class_1799(class_1802.field_8058), class_1304.field_6174,
                    state.field_61820, state);
            queue.buffers.byType.forEach((type, vc) -> System.out.println("  " + type + ": overlay "
                    + Integer.toHexString(vc.vertices.get(0).overlay) + " (getroffen " + state.hurt + ")"));
            System.out.println("  danach liest die Ausr\u00fcstung: overlay "
                    + Integer.toHexString((int) ClientSide.hook(new EquipmentRendererMixin() {}, "ixvovex$armorOverlay")));
        });
        Example.after("tick", rest -> printSent());
    }

    /** The woven cull check: false when the hook says "not visible". */
    static boolean visible(class_1297 entity, class_4604 frustum, double x, double y, double z) {
        var cir = new CallbackInfoReturnable<Boolean>("method_3933", true);
        ClientSide.hook(new EntityCullMixin() {}, "ixvovex$hideFar", entity, frustum, x, y, z, cir);
        return !cir.isCancelled() || cir.getReturnValue();
    }

    /** The outline hook at the end of filling an entity's render state. */
    static void outline(class_1297 entity, class_10017 state, float partial) {
        ClientSide.hook(new EntityOutlineMixin() {}, "ixvovex$outline", entity, state, partial,
                new CallbackInfo("method_62354", false));
    }

    /** Prints and forgets what the client sent on its connection; false when nothing. */
    private static boolean printSent() {
        for (class_2596 p : CONNECTION.sent) System.out.println("  an Server: Keep-Alive " + ((class_2827) p).method_12267());
        boolean any = !CONNECTION.sent.isEmpty();
        CONNECTION.sent.clear();
        return any;
    }

    /** The combat part of a frame's world (the players' outlines show with the players), seen from {@code cam}. */
    static void world(class_243 cam) {
        class_310 mc = class_310.method_1551();
        class_638 world = mc.field_1687;
        IxvoVexConfig cfg = ConfigManager.get();
        for (class_1297 e : world.others) {
            if (!(e instanceof class_1511 c)) continue;
            if (!CRYSTAL_RENDERER.method_3933(c, new class_4604(), cam.field_1352, cam.field_1351, cam.field_1350)) {
                System.out.println("  End-Kristall " + c.id + ": nicht gezeichnet");
                continue;
            }
            class_10014 s = CRYSTAL_RENDERER.method_62425(c, 0f);
            System.out.printf("  End-Kristall %d: Licht %X, Alter %.1f%n", c.id, s.field_61820, s.field_53328);
        }
        if (mc.field_1765 instanceof class_3965 hit) {
            class_2338 b = hit.method_17777();
            class_4588 vc = new class_4588();
            WORLD_RENDERER.method_22712(new class_4587(), vc, b.x() - cam.field_1352, b.y() - cam.field_1351, b.z() - cam.field_1350, VANILLA_OUTLINE);
            System.out.printf("  Vanilla-Umriss von %d %d %d: #%08X%n", b.x(), b.y(), b.z(), vc.vertices.get(0).argb);
        }
        if (cfg.sky.timeOverride) {
            var cir = new CallbackInfoReturnable<Long>("method_217", true, world.levelData.method_217());
            ClientSide.hook(new ClientLevelDataMixin() {}, "ixvovex$dayTime", cir);
            System.out.println("  Tageszeit: " + cir.getReturnValue() + " (Server " + world.levelData.method_217() + ")");
        }
    }
}
