/*
 * Fetches the lyrics of the playing track from the synced-lyrics service at lyrics.apiUrl, once a
 * track, in the background. status() tells what came back; for synced lyrics lines() holds the LRC
 * lines sorted by time, and indexAt finds the line that plays at a position.
 */
package dev.ixvovex.client.lyrics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.spotify.PlaybackState;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LyricsManager {

    public enum Status { NO_TRACK, LOADING, SYNCED, UNSYNCED, NOT_FOUND, INSTRUMENTAL, ERROR }

    /** The settings preview's lines. */
    public static final List<LyricLine> SAMPLE = List.of(
            new LyricLine(0, "Waiting in a car"),
            new LyricLine(1000, "Waiting for a ride in the dark"),
            new LyricLine(2000, "Drinking in the lights"));

    /** One LRC time tag, [mm:ss], [mm:ss.xx] or [mm:ss.xxx]. */
    private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static volatile String track = "";
    private static volatile Status status = Status.NO_TRACK;
    private static volatile List<LyricLine> lines = List.of();

    private LyricsManager() {}

    /** Starts the fetch when the playing track changed; called every frame. */
    public static void update(PlaybackState state) {
        if (!state.hasTrack()) {
            track = "";
            status = Status.NO_TRACK;
            lines = List.of();
            return;
        }
        if (state.trackId().equals(track)) return;
        String id = state.trackId();
        track = id;
        status = Status.LOADING;
        lines = List.of();
        String url = ConfigManager.get().lyrics.apiUrl + "/api/get?artist_name=" + enc(state.artist())
                + "&track_name=" + enc(state.title());
        HTTP.sendAsync(HttpRequest.newBuilder(URI.create(url)).GET().build(), HttpResponse.BodyHandlers.ofString())
                .whenComplete((r, e) -> {
                    if (!id.equals(track)) return; // the track moved on meanwhile
                    if (e != null || (r.statusCode() != 200 && r.statusCode() != 404)) status = Status.ERROR;
                    else if (r.statusCode() == 404) status = Status.NOT_FOUND;
                    else read(r.body());
                });
    }

    private static void read(String body) {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        if (o.has("instrumental") && o.get("instrumental").getAsBoolean()) {
            status = Status.INSTRUMENTAL;
        } else if (!str(o.get("syncedLyrics")).isBlank()) {
            lines = parse(str(o.get("syncedLyrics")));
            status = Status.SYNCED;
        } else {
            status = str(o.get("plainLyrics")).isBlank() ? Status.NOT_FOUND : Status.UNSYNCED;
        }
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** LRC text to lines sorted by time; a line with several tags appears once per tag. */
    public static List<LyricLine> parse(String lrc) {
        List<LyricLine> out = new ArrayList<>();
        for (String raw : lrc.split("\\R")) {
            Matcher m = TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                String frac = m.group(3) == null ? "0" : m.group(3);
                long ms = Math.round(Double.parseDouble("0." + frac) * 1000);
                times.add(Long.parseLong(m.group(1)) * 60_000 + Long.parseLong(m.group(2)) * 1000 + ms);
                end = m.end();
            }
            String text = raw.substring(end).trim();
            for (long t : times) out.add(new LyricLine(t, text));
        }
        out.sort(Comparator.comparingLong(LyricLine::timeMs));
        return List.copyOf(out);
    }

    public static Status status() {
        return status;
    }

    public static List<LyricLine> lines() {
        return lines;
    }

    /** The position the lyrics follow. */
    public static long position(PlaybackState state) {
        return state.positionMs();
    }

    /** Index of the last line at or before pos; -1 before the first line. */
    public static int indexAt(List<LyricLine> lines, long pos) {
        int idx = -1;
        for (int i = 0; i < lines.size() && lines.get(i).timeMs() <= pos; i++) idx = i;
        return idx;
    }
}
