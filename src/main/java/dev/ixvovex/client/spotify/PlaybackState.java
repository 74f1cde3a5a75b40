/*
 * One answer of the music service's currently-playing call, frozen at the moment it arrived.
 * positionMs runs on from that moment while the track plays, so the HUD moves between polls.
 */
package dev.ixvovex.client.spotify;

/**
 * What plays: {@code progressMs} as the service reported it at {@code atMs} (wall clock).
 * An empty trackId means nothing plays; {@code loops} starts the position over at the end.
 */
public record PlaybackState(String trackId, String title, String artist, String coverUrl,
                            long progressMs, long durationMs, boolean playing, long atMs, boolean loops) {

    /** Nothing plays. */
    public static final PlaybackState EMPTY = new PlaybackState("", "", "", null, 0, 0, false, 0, false);
    /** The settings preview's track; it plays on and on, so the preview's lyric wipe moves. */
    public static final PlaybackState SAMPLE = new PlaybackState("sample", "Sample Song", "Sample Artist",
            null, 0, 180_000, true, System.currentTimeMillis(), true);

    /** Position now: advancing with time while playing, never past the duration. */
    public long positionMs() {
        long pos = playing ? progressMs + System.currentTimeMillis() - atMs : progressMs;
        if (loops && durationMs > 0) pos %= durationMs;
        return Math.max(0, Math.min(pos, durationMs));
    }

    public boolean hasTrack() {
        return !trackId.isEmpty();
    }

    /** Played share of the track, 0..1. */
    public float fraction() {
        return durationMs > 0 ? positionMs() / (float) durationMs : 0f;
    }
}
