/*
 * Stand-in for the two outside web services the HUD talks to: the music service's Web API and the
 * synced-lyrics service, as one small HTTP server on loopback (JDK com.sun.net.httpserver). It
 * plays the track list in data/tracks.json in real time, from the first track to the end of the
 * list, checks the bearer token it was started with, serves the cover files and answers lyrics
 * from the .lrc / .txt files beside the list.
 * Run: java web.WebStandIn PORT TOKEN [DATA_DIR], DATA_DIR defaulting to stubs/web/data.
 */
package web;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class WebStandIn {

    /** One entry of tracks.json; cover and lyrics are file names in the data dir, or absent. */
    static final class Track {
        String id, name, artist, cover, lyrics;
        long duration_ms;
        boolean instrumental;
    }

    private final Track[] tracks;
    private final String token;
    private final Path dir;
    private int index;
    private long posMs;
    private long since = System.nanoTime();
    private boolean playing = true;

    private WebStandIn(Path dir, String token) throws IOException {
        this.dir = dir;
        this.token = token;
        this.tracks = new Gson().fromJson(Files.readString(dir.resolve("tracks.json")), Track[].class);
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(Integer.parseInt(args[0]), args[1], Path.of(args.length > 2 ? args[2] : "stubs/web/data"));
        System.out.println("[web] Musik- und Lyrics-Dienst auf http://127.0.0.1:" + s.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port); stop it with stop(0). */
    public static HttpServer start(int port, String token, Path dir) throws IOException {
        WebStandIn w = new WebStandIn(dir, token);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/v1/me/player/", w::player);
        s.createContext("/api/get", w::lyrics);
        s.createContext("/covers/", w::cover);
        s.start();
        return s;
    }

    /** Moves the clock on: the position grows while playing, a finished track gives way to the next. */
    private void settle() {
        long now = System.nanoTime();
        long ms = (now - since) / 1_000_000;
        since += ms * 1_000_000;
        if (playing) posMs += ms;
        while (index < tracks.length && posMs >= tracks[index].duration_ms) {
            posMs -= tracks[index].duration_ms;
            index++;
        }
        if (index >= tracks.length) { playing = false; posMs = 0; }
    }

    private synchronized void player(HttpExchange ex) throws IOException {
        if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, "{\"error\":{\"status\":401,\"message\":\"Invalid access token\"}}");
            return;
        }
        settle();
        String cmd = ex.getRequestURI().getPath().substring("/v1/me/player/".length());
        String method = ex.getRequestMethod();
        switch (method + " " + cmd) {
            // This gives a much smaller object than the real Web API. It holds only the track id,
            // name, duration, one artist name, an optional cover URL pointing back at this server,
            // the progress and the playing flag.
            case "GET currently-playing" -> {
                if (index >= tracks.length) send(ex, 204, null);
                else send(ex, 200, playingJson(ex.getRequestHeaders().getFirst("Host")));
                return;
            }
            case "POST next" -> { index = Math.min(index + 1, tracks.length); posMs = 0; }
            case "POST previous" -> { index = Math.max(index - 1, 0); posMs = 0; }
            case "PUT play" -> { if (index >= tracks.length) index = 0; playing = true; }
            case "PUT pause" -> playing = false;
            default -> { send(ex, 405, null); return; }
        }
        settle();
        System.out.println("[web] " + cmd + ": " + (index < tracks.length
                ? tracks[index].name + (playing ? " spielt" : " pausiert") : "Ende der Liste"));
        send(ex, 204, null);
    }

    private String playingJson(String host) {
        Track t = tracks[index];
        JsonObject item = new JsonObject();
        item.addProperty("id", t.id);
        item.addProperty("name", t.name);
        item.addProperty("duration_ms", t.duration_ms);
        JsonArray artists = new JsonArray();
        JsonObject artist = new JsonObject();
        artist.addProperty("name", t.artist);
        artists.add(artist);
        item.add("artists", artists);
        JsonArray images = new JsonArray();
        if (t.cover != null) {
            JsonObject img = new JsonObject();
            img.addProperty("url", "http://" + host + "/covers/" + t.cover);
            images.add(img);
        }
        JsonObject album = new JsonObject();
        album.add("images", images);
        item.add("album", album);
        JsonObject o = new JsonObject();
        o.add("item", item);
        o.addProperty("progress_ms", posMs);
        o.addProperty("is_playing", playing);
        return o.toString();
    }

    private void lyrics(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        // The match uses only the artist and track name, ignoring case. The album name and
        // duration, which the real lyrics service also takes into account when matching, are not
        // read here.
        for (Track t : tracks) {
            if (!t.artist.equalsIgnoreCase(q.get("artist_name")) || !t.name.equalsIgnoreCase(q.get("track_name"))) continue;
            if (!t.instrumental && t.lyrics == null) break;
            String text = t.lyrics == null ? null : Files.readString(dir.resolve(t.lyrics));
            boolean synced = text != null && t.lyrics.endsWith(".lrc");
            JsonObject o = new JsonObject();
            o.addProperty("instrumental", t.instrumental);
            o.addProperty("plainLyrics", synced ? text.replaceAll("(?m)^(\\[[^]]*])+", "") : text);
            o.addProperty("syncedLyrics", synced ? text : null);
            send(ex, 200, o.toString());
            return;
        }
        send(ex, 404, "{\"code\":404,\"name\":\"TrackNotFound\",\"message\":\"Failed to find specified track\"}");
    }

    private void cover(HttpExchange ex) throws IOException {
        Path file = dir.resolve(Path.of(ex.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(file)) { send(ex, 404, null); return; }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        byte[] b = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] b = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        if (json != null) ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }
}
