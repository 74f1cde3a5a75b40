/*
 * Talks to the music service's Web API at spotify.apiUrl with the token from the config. state()
 * hands out the last answer at once and, when that is over a second old, asks for a new one in
 * the background, so no frame ever waits on the network. The transport calls go out the same way
 * and make the next state() poll again, so the HUD follows them.
 */
package dev.ixvovex.client.spotify;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;

public final class SpotifyManager {

    private static final SpotifyManager INSTANCE = new SpotifyManager();
    private static final long POLL_MS = 1000;

    private final HttpClient http = HttpClient.newHttpClient();
    private volatile PlaybackState state = PlaybackState.EMPTY;
    /** Wall-clock time of the last poll sent; 0 makes the next state() poll. */
    private volatile long lastPoll;
    private volatile boolean polling;

    private SpotifyManager() {}

    public static SpotifyManager get() {
        return INSTANCE;
    }

    /** The last known state; polls in the background when it is over a second old. */
    public PlaybackState state() {
        long now = System.currentTimeMillis();
        if (!polling && now - lastPoll > POLL_MS) {
            polling = true;
            lastPoll = now;
            send("GET", "currently-playing").thenAccept(r -> {
                if (r.statusCode() == 204) state = PlaybackState.EMPTY;
                else if (r.statusCode() == 200) state = parse(r.body(), now);
            }).whenComplete((v, e) -> polling = false);
        }
        return state;
    }

    public void nextTrack() {
        command("POST", "next");
    }

    public void previousTrack() {
        command("POST", "previous");
    }

    /** Pauses while playing, else plays. */
    public void togglePlayback() {
        command("PUT", state.playing() ? "pause" : "play");
    }

    private void command(String method, String path) {
        send(method, path).whenComplete((r, e) -> lastPoll = 0);
    }

    private CompletableFuture<HttpResponse<String>> send(String method, String path) {
        IxvoVexConfig.Spotify cfg = ConfigManager.get().spotify;
        HttpRequest req = HttpRequest.newBuilder(URI.create(cfg.apiUrl + "/v1/me/player/" + path))
                .header("Authorization", "Bearer " + cfg.accessToken)
                .method(method, HttpRequest.BodyPublishers.noBody())
                .build();
        return http.sendAsync(req, HttpResponse.BodyHandlers.ofString());
    }

    /** Reads the service's currently-playing JSON; {@code at} is when it was asked for. */
    static PlaybackState parse(String body, long at) {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        if (!o.has("item") || o.get("item").isJsonNull()) return PlaybackState.EMPTY;
        JsonObject item = o.getAsJsonObject("item");
        StringBuilder artists = new StringBuilder();
        for (var a : item.getAsJsonArray("artists")) {
            if (!artists.isEmpty()) artists.append(", ");
            artists.append(a.getAsJsonObject().get("name").getAsString());
        }
        var images = item.getAsJsonObject("album").getAsJsonArray("images");
        String cover = images.isEmpty() ? null : images.get(0).getAsJsonObject().get("url").getAsString();
        return new PlaybackState(item.get("id").getAsString(), item.get("name").getAsString(),
                artists.toString(), cover, o.get("progress_ms").getAsLong(),
                item.get("duration_ms").getAsLong(), o.get("is_playing").getAsBoolean(), at, false);
    }
}
