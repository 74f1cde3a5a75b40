/*
 * The lyrics rules: the LRC parse, indexAt, the status each answer of the lyrics service (the web
 * stand-in, started here on a free loopback port) leads to, and the panel's cut of a long line.
 */
package dev.ixvovex.client.lyrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.hud.HudRenderer;
import dev.ixvovex.client.lyrics.LyricsManager.Status;
import dev.ixvovex.client.spotify.PlaybackState;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;

import org.junit.jupiter.api.Test;

/**
 * Calls the static lyrics functions directly. parse and indexAt get fixed inputs,
 * HudRenderer.lyricsPanelHeight is measured with the client's font, and update and status run
 * against a local web.WebStandIn server. fetch calls update with a new PlaybackState and keeps
 * calling it every 10 ms while the status is LOADING, for up to 2 s. Each answer is therefore
 * reached by the same repeated calls a frame makes.
 */
class LyricsManagerTest {

    @Test
    void parsesLrcSortedSkippingTagsWithoutTime() {
        // [00:01.5] gives 1500 ms and [01:00.125] gives 60125 ms, one line per time tag with the
        // text trimmed. [ar:Someone] has no time and is dropped, the bare [00:03] becomes an empty
        // line, and the result is sorted by time.
        List<LyricLine> lines = LyricsManager.parse("[ar:Someone]\n[00:02.50]b\n[00:01.5][01:00.125] a \n[00:03]\n");
        assertEquals(List.of(new LyricLine(1500, "a"), new LyricLine(2500, "b"), new LyricLine(3000, ""),
                new LyricLine(60125, "a")), lines);
    }

    @Test
    void aLineTooLongForThePanelIsCutToItsLastLine() {
        class_327 f = class_310.method_1551().field_1772;
        // 300 repeats must give the same height as 100, so the height stops growing once the text
        // passes the panel's line limit.
        assertEquals(HudRenderer.lyricsPanelHeight(f, "la ".repeat(100), 216, 0.72f),
                HudRenderer.lyricsPanelHeight(f, "la ".repeat(300), 216, 0.72f));
    }

    @Test
    void indexAtIsTheLastLineAtOrBefore() {
        List<LyricLine> l = LyricsManager.SAMPLE;
        // -1 comes back before the first line and for an empty list. The answers show that
        // SAMPLE's first line starts at 0 ms, its second at or before 1999 ms, and that index 2 is
        // still current at 99000 ms.
        assertEquals(-1, LyricsManager.indexAt(l, -1));
        assertEquals(0, LyricsManager.indexAt(l, 0));
        assertEquals(1, LyricsManager.indexAt(l, 1999));
        assertEquals(2, LyricsManager.indexAt(l, 99_000));
        assertEquals(-1, LyricsManager.indexAt(List.of(), 5));
    }

    @Test
    void eachAnswerGivesItsStatus() throws Exception {
        HttpServer server = web.WebStandIn.start(0, "t", Path.of("stubs/web/data"));
        ConfigManager.get().lyrics.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // EMPTY resets the manager to NO_TRACK before the first fetch.
        LyricsManager.update(PlaybackState.EMPTY);
        assertEquals(Status.NO_TRACK, LyricsManager.status());
        assertEquals(Status.SYNCED, fetch("Neon Rain", "The Loopbacks"));
        assertEquals(new LyricLine(500, "Neon rain on the window"), LyricsManager.lines().get(0));
        assertEquals(Status.UNSYNCED, fetch("Paper Boats", "Mira Vale"));
        assertEquals(Status.INSTRUMENTAL, fetch("Static Bloom", "Orbitals"));
        assertEquals(Status.NOT_FOUND, fetch("Unknown Signal", "Nobody Knows"));
        // With the server stopped, the next request fails and gives ERROR.
        server.stop(0);
        assertEquals(Status.ERROR, fetch("Neon Rain", "The Loopbacks"));
    }

    /** Asks for a track's lyrics as the HUD does each frame, and waits for the answer. */
    private static Status fetch(String title, String artist) throws InterruptedException {
        // The nanoTime suffix makes every id new, so update starts a fresh fetch even for a title
        // asked before, as in the ERROR case.
        PlaybackState st = new PlaybackState(title + "/" + System.nanoTime(), title, artist, null, 0, 60_000, true, 0, false);
        LyricsManager.update(st);
        // The first update must report LOADING at once, before any answer arrives.
        assertEquals(Status.LOADING, LyricsManager.status());
        for (int i = 0; i < 200 && LyricsManager.status() == Status.LOADING; i++) {
            Thread.sleep(10);
            LyricsManager.update(st);
        }
        return LyricsManager.status();
    }
}
