/*
 * The now-playing HUD against the web stand-in (started here on a free loopback port): a frame,
 * the transport buttons, the lyrics panel, the cover, the settings preview, and the layout each
 * rank gets. Frames are drawn as the game draws them, through the registered HUD elements.
 */
package dev.ixvovex.client.hud;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import dev.ixvovex.client.IxvoVexClient;
import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.gui.IxvoVexScreen;
import dev.ixvovex.client.lyrics.LyricsManager;
import dev.ixvovex.client.spotify.PlaybackState;
import dev.ixvovex.client.spotify.SpotifyManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test calls start, which brings up a game, sets the local player's rank, starts a
 * web.WebStandIn server on a loopback port and points the Spotify and lyrics URLs at it. After
 * each test, stop shuts both down and clears the screen. frame draws one 480×270 frame through
 * HudElementRegistry.renderAll and then the open screen, and texts pulls the drawn strings out of
 * it. Because playback, lyrics and covers arrive asynchronously, until redraws frames until a
 * predicate on the texts holds. Clicks are made by setting MC.field_1729's position and pressed[0]
 * between frames.
 */
class HudRendererTest {

    /**
     * The single client instance that every test shares. Its screen is cleared in stop.
     */
    private static final class_310 MC = class_310.method_1551();
    private MinecraftServer server;
    private HttpServer stand;

    /** A fresh game with the local player at that rank, and a fresh stand-in on the data in dir. */
    private IxvoVexConfig start(String rank, Path dir) throws Exception {
        server = TestClient.start("Ich");
        run(server, null, "ixvovex rank set Ich " + rank);
        // Port 0 lets the system choose a free port, and the chosen port is read back through
        // getAddress for the URLs below.
        stand = web.WebStandIn.start(0, "tok", dir);
        IxvoVexConfig c = ConfigManager.get();
        c.spotify.apiUrl = "http://127.0.0.1:" + stand.getAddress().getPort();
        c.spotify.accessToken = "tok";
        // A fresh Lyrics section drops lyrics settings left by an earlier test before apiUrl is
        // set again.
        c.lyrics = new IxvoVexConfig.Lyrics();
        c.lyrics.apiUrl = c.spotify.apiUrl;
        c.hud.animations = false;
        LyricsManager.update(PlaybackState.EMPTY); // forget the lyrics of an earlier stand-in
        return c;
    }

    @AfterEach
    void stop() {
        stand.stop(0);
        server.stop();
        // Clears the screen a test set through method_1507, so the next test's frames draw no
        // screen.
        MC.method_1507(null);
    }

    private static class_332 frame() {
        class_332 g = new class_332(480, 270);
        HudElementRegistry.renderAll(g, MC.method_61966());
        // An open screen draws into the same canvas after the HUD elements, so texts sees both.
        if (MC.field_1755 != null) MC.field_1755.method_25394(g, 0, 0, 0);
        return g;
    }

    private static List<String> texts(class_332 g) {
        // Quotes are stripped so the assertions can compare bare strings.
        return g.drawn.stream().filter(o -> o.kind().equals("text")).map(o -> o.what().replace("\"", "")).toList();
    }

    /** Draws frames until one shows what is wanted (within 5 s). */
    private static class_332 until(Predicate<List<String>> want) throws InterruptedException {
        // 500 tries with a 10 ms sleep give the 5 s bound. On failure the message shows the texts
        // of one more frame.
        for (int i = 0; i < 500; i++) {
            class_332 g = frame();
            if (want.test(texts(g))) return g;
            Thread.sleep(10);
        }
        throw new AssertionError("not drawn: " + texts(frame()));
    }

    private static Path data() {
        return Path.of("stubs/web/data");
    }

    @Test
    void frameShowsTrackTimesProgressAndTheNextTrack(@TempDir Path dir) throws Exception {
        // The first track lasts 2500 ms, shown as 0:02, so playback moves on to Second within
        // seconds. Second's 60000 ms shows as 1:00.
        Files.writeString(dir.resolve("tracks.json"), "[{\"id\":\"a\",\"name\":\"Short One\",\"artist\":\"Tester\","
                + "\"duration_ms\":2500},{\"id\":\"b\",\"name\":\"Second\",\"artist\":\"Tester\",\"duration_ms\":60000}]");
        start("booster", dir).hud.style = "card";
        class_332 g = until(t -> t.containsAll(List.of("Short One", "Tester", "0:02")));
        Thread.sleep(200);
        // 200 ms later the progress fill must be wider than in frame g, so the bar advances
        // between frames.
        assertTrue(progress(frame()) > progress(g));
        until(t -> t.containsAll(List.of("Second", "1:00")));
    }

    /** Width of the progress fill (the accent colour at full alpha). */
    private static float progress(class_332 g) {
        // Takes the widest rectangle in that colour, or 0 when none was drawn.
        return (float) g.drawn.stream().filter(o -> o.argb() == 0xFF1DB954).mapToDouble(o -> o.x2() - o.x1()).max().orElse(0);
    }

    @Test
    void playerButtonsSkipPauseAndGoBackWhileAScreenIsOpen() throws Exception {
        start("booster", data()).hud.style = "player";
        until(t -> t.contains("NEON RAIN"));
        // The button clicks below happen while this screen is open.
        MC.method_1507(new class_437(class_2561.method_43470("Chat")));
        press(2);
        until(t -> t.contains("PAPER BOATS"));
        press(1);
        // Waits up to 1 s for SpotifyManager to report the pause before the paused frame is
        // recorded.
        for (int i = 0; i < 100 && SpotifyManager.get().state().playing(); i++) Thread.sleep(10);
        String paused = texts(until(t -> t.contains("PAPER BOATS"))).toString();
        Thread.sleep(1100);
        // Over 1.1 s the time of a playing track would change, so an identical frame shows the
        // pause holds.
        assertEquals(paused, texts(frame()).toString()); // the time stands still
        press(1);
        // Play again, then back, which returns to NEON RAIN.
        press(0);
        until(t -> t.contains("NEON RAIN"));
        // A click at 1,1 must leave playback alone: after 1.1 s the state is still track t1,
        // playing.
        MC.field_1729.x = 1;
        MC.field_1729.y = 1;
        click();
        Thread.sleep(1100);
        frame();
        assertEquals("t1 true", SpotifyManager.get().state().trackId() + " " + SpotifyManager.get().state().playing());
    }

    /** Presses and releases the left button on the middle of a HUD button (0 back, 1 play/pause, 2 next). */
    private static void press(int button) {
        frame();
        float[] r = HudRenderer.HUD_BTN[button];
        // r is read as x1, y1, x2, y2, and the pointer goes to its centre. For example, 10, 20,
        // 30, 40 gives 20, 30.
        MC.field_1729.x = (r[0] + r[2]) / 2;
        MC.field_1729.y = (r[1] + r[3]) / 2;
        click();
    }

    private static void click() {
        // The press and the release each get their own frame, so the HUD sees a down frame
        // followed by an up frame.
        MC.field_1729.pressed[0] = true;
        frame();
        MC.field_1729.pressed[0] = false;
        frame();
    }

    @Test
    void lyricsPanelFollowsTheSyncedLineThenShowsTheStatus() throws Exception {
        start("booster", data());
        // This waits on the lyrics status rather than the texts, so the lambda ignores its
        // argument.
        until(t -> LyricsManager.status() == LyricsManager.Status.SYNCED);
        SpotifyManager.get().previousTrack(); // the first track again from 0, however late the lyrics came
        // First the opening line shows with the second but not the third. Later the second and
        // third show together, so the panel follows the synced time.
        until(t -> t.containsAll(List.of("Neon rain on the window", "Every light is a song"))
                && !t.contains("We keep driving the loop"));
        until(t -> t.containsAll(List.of("Every light is a song", "We keep driving the loop")));
        SpotifyManager.get().nextTrack();
        // The next track has no synced lyrics, so the panel falls back to the status text.
        until(t -> t.contains("No synced lyrics available"));
    }

    @Test
    void coverIsDownloadedOncePerTrackAndDrawn() throws Exception {
        start("normal", data());
        // Covers are counted before any track plays, so only this test's downloads are measured.
        long before = covers();
        until(t -> t.contains("Neon Rain"));
        String first = coverUntil(null);
        SpotifyManager.get().nextTrack();
        until(t -> t.contains("Paper Boats"));
        coverUntil(first);
        SpotifyManager.get().previousTrack();
        until(t -> t.contains("Neon Rain"));
        // Back on the first track the same texture id is drawn, and the final check allows only
        // two cover registrations in total.
        assertEquals(first, coverUntil(null));
        assertEquals(before + 2, covers());
    }

    private static long covers() {
        // Counts registered ids with the ixvovex:cover/ prefix.
        return MC.method_1531().registered.keySet().stream().filter(id -> id.toString().startsWith("ixvovex:cover/")).count();
    }

    /** The cover texture drawn once one other than {@code not} is (within 5 s). */
    private static String coverUntil(String not) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (class_332.Op o : frame().drawn) {
                // Ops without a what are skipped. Passing null as not accepts any cover.
                if (o.what() != null && o.what().startsWith("ixvovex:cover/") && !o.what().equals(not)) return o.what();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no cover drawn");
    }

    @Test
    void settingsKeyOpensTheScreenWithThePreview() throws Exception {
        start("booster", data()).hud.style = "player";
        IxvoVexClient.SETTINGS_KEY.press();
        // One end-of-tick pass handles the pressed key, after which the screen must be open.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
        assertInstanceOf(IxvoVexScreen.class, MC.field_1755);
        // The screen is drawn on its own canvas without the HUD elements, so these texts come from
        // the screen alone.
        class_332 g = new class_332(480, 270);
        MC.field_1755.method_25394(g, 0, 0, 0);
        assertTrue(texts(g).containsAll(List.of("IxvoVex", "NOW PLAYING", "Settings are edited in config/ixvovex.json")));
    }

    @Test
    void everyUnlockedStyleHasItsLayoutAndNormalGetsTheDefault() throws Exception {
        IxvoVexConfig c = start("booster", data());
        // Lyrics are off so the panel adds no text to the layouts being compared.
        c.lyrics.enabled = false;
        until(t -> t.contains("Neon Rain"));
        var layouts = new HashSet<String>();
        for (String style : List.of("default", "minimal", "wide", "card", "player")) {
            c.hud.style = style;
            layouts.add(layout());
        }
        // Five distinct texts lists show that each style draws a layout of its own.
        assertEquals(5, layouts.size());
        c.hud.style = "default";
        String byDefault = layout();
        // After dropping to normal, the player style must give exactly the default layout.
        run(server, null, "ixvovex rank set Ich normal");
        c.hud.style = "player";
        assertEquals(byDefault, layout());
    }

    /** The texts of a frame, digits left out so the running time doesn't count. */
    private static String layout() {
        // For example, [0:42, Neon Rain] becomes [#:##, Neon Rain].
        return texts(frame()).toString().replaceAll("\\d", "#");
    }
}
