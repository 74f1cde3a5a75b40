/*
 * The example's client part: starts the mod's client entrypoint, lets the local player (a mod
 * user) join the stand-in server, keeps the client world's players in step with the server, and
 * runs the game's renderers and tab list with the mod's hooks called where the woven game would
 * call them (hook: the handler on an anonymous subclass of the mixin, by reflection). Lines:
 * local, nametag, tab, state, client, config.
 */
package dev.ixvovex.example;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.cosmetics.CosmeticsTag;
import dev.ixvovex.client.cosmetics.LocalPlayerTag;
import dev.ixvovex.client.mixin.AvatarNameTagMixin;
import dev.ixvovex.client.mixin.EntityRendererMixin;
import dev.ixvovex.client.mixin.LivingEntityRendererMixin;
import dev.ixvovex.client.mixin.PlayerTabOverlayMixin;
import dev.ixvovex.client.multiplayer.ClientPresence;
import dev.ixvovex.client.multiplayer.OnlinePresence;
import dev.ixvovex.client.rank.ClientRank;
import dev.ixvovex.client.rank.Features;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class ClientSide {

    private static final Gson GSON = new Gson();

    /** The player renderer with the name-tag and render-state hooks woven in. */
    public static final class_1007 PLAYER_RENDERER = new class_1007(new class_5617.class_5618()) {
        @Override
        public class_2561 method_62426(class_742 player) {
            var cir = new CallbackInfoReturnable<class_2561>("method_62426", true, super.method_62426(player));
            hook(new EntityRendererMixin() {}, "ixvovex$nameTag", player, cir);
            return cir.getReturnValue();
        }

        @Override
        public void method_62355(class_742 player, class_10055 state, float partial) {
            super.method_62355(player, state, partial);
            hook(new LivingEntityRendererMixin() {}, "ixvovex$tagLocalPlayer", player, state, partial,
                    new CallbackInfo("method_62355", false));
        }

        @Override
        public boolean method_3933(class_742 player, class_4604 frustum, double x, double y, double z) {
            return CombatLines.visible(player, frustum, x, y, z) && super.method_3933(player, frustum, x, y, z);
        }

        @Override
        public void method_62354(class_742 player, class_10055 state, float partial) {
            super.method_62354(player, state, partial);
            CombatLines.outline(player, state, partial);
        }

        @Override
        public void method_4213(class_10055 state, class_4587 poses, class_11659 queue, class_12075 camera) {
            hook(new AvatarNameTagMixin() {}, "ixvovex$badge", state, poses, queue, camera,
                    new CallbackInfo("method_4213", false));
            super.method_4213(state, poses, queue, camera);
        }
    };

    /** The tab list with its display-name hook woven in. */
    public static final class_355 TAB_LIST = new class_355() {
        @Override
        public class_2561 method_1918(class_640 entry) {
            var cir = new CallbackInfoReturnable<class_2561>("method_1918", true, super.method_1918(entry));
            hook(new PlayerTabOverlayMixin() {}, "ixvovex$addBadge", entry, cir);
            return cir.getReturnValue();
        }
    };

    private ClientSide() {}

    /** Calls a mixin's (private) handler as the woven game would, on an instance of the mixin; gives its result. */
    public static Object hook(Object mixin, String handler, Object... args) {
        for (Method m : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (!m.getName().equals(handler)) continue;
            m.setAccessible(true);
            try {
                return m.invoke(mixin, args);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("kein Handler " + handler);
    }

    public static void register() throws Exception {
        StandInLoader.start(true);
        Example.add("local", "NAME - der lokale Spieler (mit Mod) joint", rest -> {
            class_3222 p = joinLocal(Example.SERVER, rest);
            Example.NAMES.put(p.method_5667(), rest);
        });
        Example.add("nametag", "NAME - Name-Tag des Spielers, wie der Client ihn zeichnet",
                rest -> System.out.println("  Name-Tag: " + nameTag(rest)));
        Example.add("tab", "NAME - Name des Spielers in der Tab-Liste",
                rest -> System.out.println("  Tab-Liste: " + tabName(rest)));
        Example.add("state", "NAME - was der Render-State des Spielers an Cosmetics tr\u00e4gt", rest -> {
            class_10055 s = state(rest);
            System.out.println("  Render-State: lokal=" + s.getData(LocalPlayerTag.KEY) + " cosmetics=" + json(s.getData(CosmeticsTag.KEY)));
        });
        Example.add("client", "- was der lokale Client wei\u00df (Rang, Freischaltungen, markierte Spieler)", rest -> {
            System.out.println("  Eigener Rang " + ClientRank.own().label + "; Cosmetics " + Features.cosmetics()
                    + ", Lyrics " + Features.lyricsHud() + ", Kampf " + Features.combat() + ", Stil " + Features.hudStyle());
            for (class_742 p : class_310.method_1551().field_1687.method_18456()) {
                System.out.println("  " + p.name + (ClientPresence.isMarked(p.method_5667())
                        ? ": markiert, " + ClientRank.displayRank(p.method_5667()).label : ": ohne Mod")
                        + ", Cosmetics " + json(OnlinePresence.cosmetics(p.method_5667())));
            }
        });
        Example.add("config", "ABSCHNITT.FELD WERT - setzt einen Wert von ixvovex.json zur Laufzeit", ClientSide::config);
        // The client sees the players who join and leave the server.
        Example.after("join", rest -> syncWorld(Example.SERVER));
        Example.after("leave", rest -> syncWorld(Example.SERVER));
    }

    /** The local player joins the server: the client gets its player and world, then the join event fires. */
    public static class_3222 joinLocal(MinecraftServer server, String name) {
        class_310 mc = class_310.method_1551();
        mc.field_1724 = new class_746(MinecraftServer.offlineId(name), name);
        mc.field_1687 = new class_638();
        class_3222 p = server.joinLocal(name);
        syncWorld(server);
        ClientPlayNetworking.join(mc);
        return p;
    }

    /** Mirrors the server's players into the client world: the local player's entity, a client player for each other. */
    public static void syncWorld(MinecraftServer server) {
        class_310 mc = class_310.method_1551();
        if (ClientPlayNetworking.connectedAs == null) {
            mc.field_1724 = null;
            mc.field_1687 = null;
            return;
        }
        var players = mc.field_1687.method_18456();
        var online = server.method_3760().method_14571();
        players.removeIf(p -> online.stream().noneMatch(o -> o.method_5667().equals(p.method_5667())));
        for (class_3222 o : online) {
            if (players.stream().noneMatch(p -> p.method_5667().equals(o.method_5667()))) {
                players.add(o == ClientPlayNetworking.connectedAs ? mc.field_1724 : new class_742(o.method_5667(), o.name));
            }
        }
    }

    /** The client-side player with that name. */
    public static class_742 entity(String name) {
        for (class_742 p : class_310.method_1551().field_1687.method_18456()) if (p.name.equalsIgnoreCase(name)) return p;
        throw new IllegalArgumentException("nicht in der Welt: " + name);
    }

    /** The player's render state, filled by the woven renderer. */
    public static class_10055 state(String name) {
        return PLAYER_RENDERER.method_62425(entity(name), 1f);
    }

    /** The name tag the player renderer submits for the player. */
    public static String nameTag(String name) {
        class_11659 queue = new class_11659();
        PLAYER_RENDERER.method_4213(state(name), new class_4587(), queue, new class_12075());
        return String.join(" | ", queue.labels);
    }

    /** The player's name in the tab list. */
    public static String tabName(String name) {
        class_742 p = entity(name);
        return TAB_LIST.method_1918(new class_640(new GameProfile(p.method_5667(), p.name))).getString();
    }

    private static String json(IxvoVexConfig.Cosmetics c) {
        return c == null ? "keine" : GSON.toJson(c);
    }

    private static void config(String rest) throws Exception {
        String[] w = rest.split(" ", 2);
        String[] path = w[0].split("\\.");
        Object section = IxvoVexConfig.class.getField(path[0]).get(ConfigManager.get());
        Field f = section.getClass().getField(path[1]);
        Class<?> t = f.getType();
        f.set(section, t == boolean.class ? Boolean.parseBoolean(w[1]) : t == int.class ? Integer.decode(w[1])
                : t == float.class ? Float.parseFloat(w[1]) : t == double.class ? Double.parseDouble(w[1]) : w[1]);
        System.out.println("  " + w[0] + " = " + f.get(section));
    }
}
