/*
 * The mod's settings as Gson maps them from ixvovex.json, one section a class. Each field holds
 * its default, so a file missing a field keeps that default. What a rank unlocks is not a
 * setting: Features decides it from the synced rank.
 */
package dev.ixvovex.client.config;

public final class IxvoVexConfig {

    public General general = new General();
    public Spotify spotify = new Spotify();
    public Hud hud = new Hud();
    public Lyrics lyrics = new Lyrics();
    public Combat combat = new Combat();
    public Cosmetics cosmetics = new Cosmetics();
    public Multiplayer multiplayer = new Multiplayer();
    public Sky sky = new Sky();

    public static final class General {
        public boolean modEnabled = true;
        public boolean spotifyEnabled = true;

        /** The now-playing card is wanted: the mod and its music part are both on. */
        public boolean spotifyOn() {
            return modEnabled && spotifyEnabled;
        }
    }

    public static final class Spotify {
        /** Base address of the music service's Web API, without the trailing slash. */
        public String apiUrl = "https://api.spotify.com";
        /** Bearer token sent with every call; there is no sign-in flow. */
        public String accessToken = "";
    }

    public static final class Hud {
        public boolean enabled = true;
        /** default, minimal, wide, card or player. */
        public String style = "default";
        /** TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT or BOTTOM_RIGHT. */
        public String anchor = "TOP_LEFT";
        public float x = 6f;
        public float y = 6f;
        public float scale = 1f;
        public float opacity = 0.85f;
        public boolean showCover = true;
        public boolean showArtist = true;
        public boolean showProgress = true;
        public boolean outlineRainbow = false;
        public int outlineColor = 0x1DB954;
        public boolean outlineGlow = true;
        public boolean animations = true;
        public boolean glow = true;
        public String theme = "spotify";
    }

    public static final class Lyrics {
        public boolean enabled = true;
        /** The lyrics panel is attached to the card (under it, above it for bottom anchors). */
        public boolean modeUnderHud = true;
        public float hudFontScale = 1f;
        public float speed = 1f;
        /** Base address of the synced-lyrics service, without the trailing slash. */
        public String apiUrl = "https://lrclib.net";
    }

    public static final class Combat {
        public boolean playerOutline = false;
        public boolean playerOutlineRainbow = false;
        public int playerOutlineColor = 0xFF5555;
        public boolean crystalGlow = false;
        public boolean crystalSpinEnabled = false;
        public float crystalSpinSpeed = 1f;
        /** FPS boost (config only): entities farther than cullDistance blocks are not drawn. */
        public boolean entityCulling = false;
        public double cullDistance = 48;
        public boolean liteEffects = false;
        /** The targeted block's outline in this RGB colour instead of the vanilla one. */
        public boolean blockOutline = false;
        public int blockOutlineColor = 0x55FFFF;
        public boolean totemCounter = false;
        public boolean armorHit = false;
        /** Keep-alives are answered pingSpoofDelay milliseconds late. */
        public boolean pingSpoof = false;
        public int pingSpoofDelay = 200;
        public boolean swingSpeedEnabled = false;
        public float swingSpeed = 1f;
    }

    /** Also the JSON that CosmeticsPayload carries to other mod users. */
    public static final class Cosmetics {
        public String cape = "none";
        public String hat = "none";
        public boolean haloRainbow = false;
        public int haloColor = 0xFFD700;
        public String aura = "none";
        public boolean auraFirstPerson = false;
        public boolean starRainbow = false;
        public int starColor = 0xFFE066;
    }

    public static final class Multiplayer {
        public boolean showLogoInTabList = true;
    }

    public static final class Sky {
        /** The client shows this time of day (ticks, 0 sunrise, 6000 noon, 18000 midnight). */
        public boolean timeOverride = false;
        public int time = 6000;
    }
}
