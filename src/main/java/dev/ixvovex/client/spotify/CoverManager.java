/*
 * Downloads the playing track's cover once, in the background, and registers it with the game's
 * texture manager on the next frame (textures are only touched from the frame). texture() is the
 * current cover's id, null while there is none yet; a cover seen before is not fetched again.
 */
package dev.ixvovex.client.spotify;

import dev.ixvovex.IxvoVexMod;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class CoverManager {

    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /** Covers registered so far, by URL. */
    private static final Map<String, class_2960> TEXTURES = new HashMap<>();
    /** Every URL asked for, so each is downloaded once. */
    private static final Set<String> REQUESTED = new HashSet<>();
    /** Downloaded images waiting for the frame to register them. */
    private static final Queue<Map.Entry<String, class_1011>> READY = new ConcurrentLinkedQueue<>();
    private static String url;

    private CoverManager() {}

    /** Called every frame with the playing track's cover URL (null when it has none). */
    public static void request(String coverUrl) {
        for (Map.Entry<String, class_1011> e; (e = READY.poll()) != null; ) {
            class_2960 id = IxvoVexMod.id("cover/" + TEXTURES.size());
            class_310.method_1551().method_1531().method_4616(id, new class_1043(() -> "ixvovex cover", e.getValue()));
            TEXTURES.put(e.getKey(), id);
        }
        url = coverUrl;
        if (coverUrl == null || !REQUESTED.add(coverUrl)) return;
        HTTP.sendAsync(HttpRequest.newBuilder(URI.create(coverUrl)).GET().build(), HttpResponse.BodyHandlers.ofInputStream())
                .thenAccept(r -> {
                    try (InputStream in = r.body()) {
                        if (r.statusCode() == 200) READY.add(Map.entry(coverUrl, class_1011.method_4309(in)));
                    } catch (Exception ex) {
                        System.err.println("[ixvovex] Cover nicht lesbar: " + ex.getMessage());
                    }
                });
    }

    public static class_2960 texture() {
        return url == null ? null : TEXTURES.get(url);
    }
}
