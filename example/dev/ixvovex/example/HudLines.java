/*
 * The example's HUD lines. It starts the web stand-in (music Web API and lyrics service) in this
 * process on a free loopback port and points ixvovex.json at it (the example's exit ends it), then
 * adds the lines: after the world, "render" draws frames (the HUD elements, then the open screen)
 * and prints what was drawn; run client ticks, press a key binding, open or close a game screen,
 * and press or release the left mouse button at a GUI point.
 */
package dev.ixvovex.example;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.hud.HudRenderer;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class HudLines {

    public static final String TOKEN = "demo-token";

    private HudLines() {}

    public static void register() throws Exception {
        HttpServer server = web.WebStandIn.start(0, TOKEN, Path.of("stubs/web/data"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        IxvoVexConfig cfg = ConfigManager.get();
        cfg.spotify.apiUrl = url;
        cfg.spotify.accessToken = TOKEN;
        cfg.lyrics.apiUrl = url;
        Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("ixvovex.json"),
                new GsonBuilder().setPrettyPrinting().create().toJson(cfg));
        System.out.println("[web] Musik- und Lyrics-Dienst auf " + url + " (Token " + TOKEN + "), config/ixvovex.json zeigt darauf");

        class_310 mc = class_310.method_1551();
        Example.after("render", rest -> render(true));
        Example.add("tick", "[N] - N Client-Ticks (50 ms)", rest -> ticks(rest.isBlank() ? 1 : Integer.parseInt(rest.trim())));
        Example.add("key", "ID - dr\u00fcckt eine Taste (z.B. key.ixvovex.settings), dann ein Tick", rest -> {
            for (class_304 k : KeyBindingHelper.REGISTERED) if (k.id.equals(rest.trim())) k.press();
            ticks(1);
            System.out.println("  Screen: " + (mc.field_1755 == null ? "keiner" : mc.field_1755.field_22785.getString()));
        });
        Example.add("screen", "chat|close - \u00f6ffnet einen Screen des Spiels oder schlie\u00dft den offenen", rest ->
                mc.method_1507(rest.trim().equals("close") ? null : new class_437(class_2561.method_43470(rest.trim()))));
        Example.add("mouse", "press X Y|release - linke Maustaste an einem GUI-Punkt; der n\u00e4chste Frame sieht es", rest -> {
            String[] w = rest.trim().split(" ");
            if (w.length == 3) {
                mc.field_1729.x = Double.parseDouble(w[1]);
                mc.field_1729.y = Double.parseDouble(w[2]);
            }
            mc.field_1729.pressed[0] = w[0].equals("press");
            render(false); // the next frames poll the button
        });
    }

    private static void ticks(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
            Thread.sleep(50);
        }
    }

    /**
     * Draws frames for a third of a second, as the game draws all the time (so fades and answers
     * from the web settle); prints the last, fills and gradients merged into the shapes they make.
     */
    private static void render(boolean print) throws InterruptedException {
        class_310 mc = class_310.method_1551();
        class_332 g = null;
        for (int i = 0; i < 20; i++) {
            if (g != null) Thread.sleep(16);
            g = new class_332(mc.method_22683().guiWidth, mc.method_22683().guiHeight);
            HudElementRegistry.renderAll(g, mc.method_61966());
            if (mc.field_1755 != null) {
                mc.field_1755.method_25394(g, (int) mc.field_1729.x, (int) mc.field_1729.y, mc.method_61966().partial);
            }
        }
        if (!print) return;
        if (g.drawn.isEmpty()) System.out.println("  (nichts gezeichnet)");
        class_332.Op first = null, last = null;
        float[] box = null;
        int n = 0;
        for (class_332.Op op : g.drawn) {
            boolean area = !op.kind().equals("text") && !op.kind().equals("texture");
            // Rows that follow on from the last one (same row or the next) belong to the same shape.
            if (area && last != null && (op.y1() == last.y1() || op.y1() == last.y2())) {
                box = new float[] {Math.min(box[0], op.x1()), box[1], Math.max(box[2], op.x2()), op.y2()};
                last = op;
                n++;
                continue;
            }
            if (first != null) shape(first, last, box, n);
            first = last = area ? op : null;
            box = new float[] {op.x1(), op.y1(), op.x2(), op.y2()};
            n = 1;
            if (!area) System.out.println("  " + op);
        }
        if (first != null) shape(first, last, box, n);
        String[] names = {"zur\u00fcck", "play/pause", "weiter"};
        for (int i = 0; i < 3; i++) {
            float[] r = HudRenderer.HUD_BTN[i];
            if (r != null) System.out.printf("  Knopf %s [%.1f,%.1f..%.1f,%.1f]%n", names[i], r[0], r[1], r[2], r[3]);
        }
    }

    private static void shape(class_332.Op first, class_332.Op last, float[] b, int n) {
        System.out.printf("  fl\u00e4che x%d [%.1f,%.1f..%.1f,%.1f] #%08X%s%n", n, b[0], b[1], b[2], b[3], first.argb(),
                last.argb() == first.argb() ? "" : String.format("..#%08X", last.argb()));
    }
}
