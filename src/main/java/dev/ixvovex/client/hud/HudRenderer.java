/*
 * Draws a Spotify now-playing card as a HUD element in one of several size presets, optionally
 * with a synced-lyrics panel under or above it, and lends the same drawing code to the settings
 * screen as a scaled preview. Each frame, render reads the config and playback state, eases the
 * card in or out, places it from its anchor, and then calls drawHud, which either draws a compact
 * style itself or hands off to drawPlayer. Some static state is shared across calls: BG and
 * UiDraw.alpha carry opacity into the draw helpers, and btnTarget chooses whether drawPlayer
 * records its transport-button rects into HUD_BTN or PREVIEW_BTN. pollClicks reads those rects in
 * the same frame they are drawn, so HUD_BTN is cleared before drawing and polled only after
 * drawHud.
 */
package dev.ixvovex.client.hud;

import dev.ixvovex.IxvoVexMod;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.gui.HiText;
import dev.ixvovex.client.gui.IxvoVexScreen;
import dev.ixvovex.client.gui.UiDraw;
import dev.ixvovex.client.lyrics.LyricLine;
import dev.ixvovex.client.lyrics.LyricsManager;
import dev.ixvovex.client.rank.Features;
import dev.ixvovex.client.spotify.CoverManager;
import dev.ixvovex.client.spotify.PlaybackState;
import dev.ixvovex.client.spotify.SpotifyManager;
import dev.ixvovex.client.theme.Theme;
import dev.ixvovex.client.theme.ThemePresets;
import dev.ixvovex.client.util.Lang;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Vector2f;
import org.lwjgl.glfw.GLFW;

/**
 * HUD renderer for the Spotify now-playing card in several styles, including a
 * PLAYER style (large, with transport buttons and its own lyrics lines) and a
 * PREVIEW (a scaled copy of the HUD for the settings screen).
 */
@Environment(EnvType.CLIENT)
public final class HudRenderer implements HudElement {

    /**
     * Texture of the logo, drawn by drawPlayer, drawCover's placeholder and drawLogo.
     */
    public static final class_2960 LOGO =
            IxvoVexMod.id("textures/gui/spotify.png");
    /**
     * Texture size passed to UiDraw.image with LOGO, so the whole logo texture is sampled at any
     * draw size.
     */
    public static final int LOGO_TEX = 64;

    /**
     * Visibility in 0..1: eased toward 1 while a track is shown and toward 0 otherwise; it drives
     * the slide-in offset and UiDraw.alpha.
     */
    private float appear = 0f;
    /**
     * Timestamp of the previous render, used to compute the frame delta for the appear easing.
     */
    private long lastNs = System.nanoTime();
    /**
     * Lyric index seen on the last frame. -2 is a sentinel that differs from every index indexAt
     * can return, so the first frame of a track always counts as a line change.
     */
    private int lastIdx = -2;
    /**
     * Time of the last lyric-line change; the fade-in of the current line is measured from it.
     */
    private long idxChangeNs = 0;
    /**
     * Track id seen last, so a new track can reset lastIdx and restart the fade.
     */
    private String lastTrack = "";

    /** Global HUD opacity, set from config each frame; applied to all HUD fills. */
    public static float BG = 1f;

    /**
     * Rects [x1,y1,x2,y2] in SCREEN coords of the player-HUD transport buttons
     * (prev, play/pause, next), updated every rendered frame and cleared at frame
     * start. The click poll reads them.
     */
    public static final float[][] HUD_BTN = new float[3][];
    /**
     * Rects recorded while drawing the settings preview. pollClicks never reads them, so clicks on
     * the preview cannot trigger playback actions.
     */
    public static final float[][] PREVIEW_BTN = new float[3][];
    /**
     * drawPlayer writes each button rect into whichever array this points at. drawPreview swaps it
     * to PREVIEW_BTN for its drawHud call and sets it back afterwards.
     */
    private static float[][] btnTarget = HUD_BTN; // where the current render writes rects

    /**
     * Hit-test of the 3 player-HUD buttons against the cursor (screen coords): click
     * prev/play/next. Returns true when a button was hit.
     */
    public static boolean clickButtons(float[][] rects, double mx, double my) {
        // Index 0 is prev, 1 is play/pause and 2 is next. Only the first matching rect fires, so
        // one click triggers at most one action.
        for (int i = 0; i < 3; i++) {
            float[] r = rects[i];
            // A null rect means the button was not drawn this frame, for example because the HUD
            // is hidden or the style is not player. It is skipped so stale positions never receive
            // clicks. Edges count as hits.
            if (r == null || mx < r[0] || mx > r[2] || my < r[1] || my > r[3]) continue;
            switch (i) {
                case 0 -> SpotifyManager.get().previousTrack();
                case 1 -> SpotifyManager.get().togglePlayback();
                default -> SpotifyManager.get().nextTrack();
            }
            return true;
        }
        return false;
    }

    /**
     * Cursor position in the same coordinate space as the rects stored by drawPlayer; the
     * hit-tests compare the two directly.
     */
    private static double mouseX(class_310 mc) {
        return mc.field_1729.method_68879(mc.method_22683());
    }

    private static double mouseY(class_310 mc) {
        return mc.field_1729.method_68883(mc.method_22683());
    }

    // ---- Click via GLFW poll ------------------------------------------------
    // Fires on the press edge of the left button while a screen (other than the
    // mod's own settings screen) is open.
    private static boolean wasDown = false;
    /**
     * Edge-triggered: only the frame where the left button changes from released to pressed fires,
     * so holding the button down never repeats the action.
     */
    private static void pollClicks(class_310 mc) {
        // GLFW button 0 is the left mouse button. The button state is polled from the window
        // directly instead of relying on a click event.
        boolean down = GLFW.glfwGetMouseButton(
                mc.method_22683().method_4490(), 0) == GLFW.GLFW_PRESS;
        // Only acts while a screen is open, because otherwise the cursor is captured. The mod's
        // own settings screen is excluded; its preview has separate rects.
        if (down && !wasDown && mc.field_1755 != null
                && !(mc.field_1755 instanceof IxvoVexScreen)) {
            clickButtons(HUD_BTN, mouseX(mc), mouseY(mc));
        }
        // Saved on every call, so the next call can tell a new press from a button that is still
        // held.
        wasDown = down;
    }

    /**
     * Per-frame entry point. The order of steps matters: clear rects, update lyrics and cover,
     * ease visibility, position, draw, poll clicks, then draw the lyrics panel inside the same
     * transform.
     */
    @Override
    public void render(class_332 g, class_9779 tracker) {
        class_310 mc = class_310.method_1551();
        IxvoVexConfig cfg = ConfigManager.get();
        // Cleared before the early returns, so if the HUD is off, has no track or has faded out,
        // no old rects stay clickable.
        Arrays.fill(HUD_BTN, null); // null = no hit-test when the HUD is not on screen
        if (!cfg.general.spotifyOn() || mc.field_1724 == null) return;

        // LyricsManager and CoverManager are fed every frame, even while the card is fading out,
        // so lyrics and cover are ready when it reappears.
        PlaybackState state = SpotifyManager.get().state();
        LyricsManager.update(state);
        CoverManager.request(state.coverUrl());

        long now = System.nanoTime();
        // Frame delta in seconds, capped at 0.1 so a long stall doesn't make the easing jump
        // straight to its target.
        float dt = Math.min(0.1f, (now - lastNs) / 1_000_000_000f);
        lastNs = now;
        boolean anim = Features.hudAnimations();
        boolean show = cfg.hud.enabled && state.hasTrack();
        // Exponential approach toward the target: at 60 fps dt is about 0.0167, so each frame
        // closes about 13% of the gap (0 → 0.133 on the first frame). With the 0.1 cap the step is
        // at most 80%. Without animations it snaps to 0 or 1.
        if (anim) { appear += ((show ? 1f : 0f) - appear) * Math.min(1f, dt * 8f); } else { appear = show ? 1f : 0f; }
        // Below 2% visibility nothing is drawn, which ends the fade-out without leaving a
        // near-invisible card.
        if (appear < 0.02f) return;

        class_327 f = mc.field_1772;
        Theme th = ThemePresets.current();
        IxvoVexConfig.Hud hud = cfg.hud;
        // Width and height come from the style before scaling; the player height also depends on
        // whether lyrics are enabled.
        int[] size = size(Features.hudStyle());
        int w = size[0], h = size[1];

        boolean right = hud.anchor.contains("RIGHT");
        boolean bottom = hud.anchor.contains("BOTTOM");
        float sc = hud.scale;
        // For right/bottom anchors, hud.x and hud.y are measured from the far edge. Example: width
        // 480, x 10, w 190, scale 1 gives px = 480 - 10 - 190 = 280.
        float px = right ? g.method_51421() - hud.x - w * sc : hud.x;
        float py = bottom ? g.method_51443() - hud.y - h * sc : hud.y;

        float ease = UiDraw.easeOutCubic(appear);
        // Offset of up to 18 px that shrinks to 0 as ease reaches 1. It is positive for right
        // anchors and negative for left ones, so the card slides in from its own edge.
        float slide = anim ? (1f - ease) * 18f * (right ? 1 : -1) : 0f;
        UiDraw.alpha = anim ? ease : 1f;
        // Static opacity read by every fill in the draw helpers. It must be set before drawHud.
        BG = hud.opacity;

        // Everything after this point draws in card-local coordinates (0,0 = card corner) at the
        // configured scale, until popMatrix.
        g.method_51448().pushMatrix();
        g.method_51448().translate(px + slide, py);
        g.method_51448().scale(sc, sc);
        // Restored explicitly so the live HUD always records into the array that pollClicks reads.
        HudRenderer.btnTarget = HUD_BTN;

        drawHud(g, f, th, state, hud, 0, 0, CoverManager.texture());

        // Must run after drawHud, because it hit-tests the rects drawHud just recorded this frame.
        pollClicks(mc); // play / next / prev while a screen frees the cursor

        // Lyrics attach under the HUD (own player style draws them inside instead).
        // Panel width: at least the HUD width, capped to 95% of the screen.
        if (!"player".equals(Features.hudStyle()) && Features.lyricsHud()
                && cfg.lyrics.enabled && cfg.lyrics.modeUnderHud) {
            // Example with hudFontScale 1: lyrSc = 0.72, lyrMin = round(300 × 0.72) = 216, so a
            // 190-wide default card gets a 216-wide panel.
            float lyrSc = panelScale(g.method_51421());
            // The minimum width grows with the font scale only up to a factor of 1.6, which caps
            // it at 480.
            int lyrMin = Math.round(300f * Math.min(1.6f, lyrSc));
            int panelW = Math.max(w, lyrMin);
            // Divided by sc because the panel is drawn inside the scaled matrix; this keeps its
            // on-screen width at or below 95% of the GUI width.
            panelW = (int) Math.min(panelW, g.method_51421() * 0.95f / sc); // en pantalla
            // For right anchors the panel starts at w - panelW (190 - 216 = -26 in the example),
            // so its right edge lines up with the card's right edge.
            int px0 = right ? w - panelW : 0; // alineado con la card
            drawRealLyricsPanel(g, f, th, state, cfg, px0, h, bottom, panelW, now, lyrSc, anim);
        }

        // popMatrix and the alpha reset undo this frame's transform and fade, so later HUD
        // elements aren't affected.
        g.method_51448().popMatrix();
        UiDraw.alpha = 1f;
    }

    /**
     * Escala del panel de lyrics bajo la HUD: {@code hudFontScale × 0,72}.
     * El ancho de la GUI no se usa.
     */
    public static float panelScale(int guiWidth) {
        // With the default factor of 1, the panel text is drawn at 0.72 of normal size; the
        // current line is then larger by CUR_BASE.
        return ConfigManager.get().lyrics.hudFontScale * 0.72f;
    }

    /** Scale of the current lyric line relative to the panel scale. */
    private static final float CUR_BASE = 1.3f;

    /**
     * x and w are in card-local units. For bottom anchors the panel is placed above the card
     * (negative y), otherwise hudH + 4 below it.
     */
    private void drawRealLyricsPanel(class_332 g, class_327 f,
            Theme th, PlaybackState st, IxvoVexConfig cfg, int x, int hudH, boolean bottom, int w, long now,
            float sc, boolean anim) {
        // With no track there is nothing to draw, not even a message card.
        LyricsManager.Status status = LyricsManager.status();
        if (status == LyricsManager.Status.NO_TRACK) return;

        // Every non-playing status maps to a one-line message. Statuses that fall to default yield
        // null, which means synced lines are available.
        String msg = switch (status) {
            case LOADING -> Lang.tr("Loading lyrics...", "Lyrics werden geladen...");
            case NOT_FOUND -> Lang.tr("No lyrics available", "Keine Lyrics verfügbar");
            case UNSYNCED -> Lang.tr("No synced lyrics available", "Keine synchronen Lyrics verfügbar");
            case INSTRUMENTAL -> "♪ Instrumental ♪";
            case ERROR -> Lang.tr("Lyrics unavailable (network error)", "Lyrics nicht verfügbar (Netzwerkfehler)");
            default -> null;
        };
        // The message card is a fixed 20 px tall, so -24 leaves the same 4 px gap above the card
        // that hudH + 4 leaves below it.
        if (msg != null) {
            drawLyricsMessage(g, f, th, x, bottom ? -24 : hudH + 4, w, msg);
            return;
        }
        // Reset the line-change fade when the track changes.
        if (!st.trackId().equals(lastTrack)) { lastTrack = st.trackId(); lastIdx = -2; }
        // The index of the line playing at the current position decides the previous, current and
        // next texts.
        var lines = LyricsManager.lines();
        long pos = LyricsManager.position(st);
        int idx = LyricsManager.indexAt(lines, pos);
        // A new index restarts the fade clock, so each new line fades in from zero.
        if (idx != lastIdx) { lastIdx = idx; idxChangeNs = now; }
        // The fade lasts 260 ms divided by the speed setting. For example, speed 2 makes it reach
        // 1 after 130 ms.
        float fade = anim ? UiDraw.easeOutCubic((now - idxChangeNs) / (260_000_000f / Features.lyricsSpeed())) : 1f;
        // When idx is -1 (before the first line) the current text becomes "♪"; a missing previous
        // or next line becomes an empty string.
        String prev = (idx - 1 >= 0) ? clean(lines.get(idx - 1).text()) : "";
        String cur = (idx >= 0) ? clean(lines.get(idx).text()) : "♪";
        String next = (idx + 1 < lines.size()) ? clean(lines.get(idx + 1).text()) : "";

        // Card + small context lines around the wrapped current line, in the
        // parent's scale; placed above the HUD when anchored at the bottom.
        int ph = lyricsPanelHeight(f, cur, w, sc);
        // The height is measured before drawing, so a bottom-anchored panel can be lifted by its
        // full height plus a 4 px gap.
        drawLyricsPanel(g, f, th, x, bottom ? -(ph + 4) : hudH + 4, w, prev, cur, next, fade, sc);
    }

    /**
     * Blank or null lyric text becomes "♪", so the wrapping and height code never sees empty text.
     */
    private static String clean(String s) { return s == null || s.isBlank() ? "♪" : s.trim(); }

    /** Word wrap to maxW, at most maxLines lines; the overflow is folded into the last line with an ellipsis. */
    private static List<String> wrapLines(class_327 f,
                                          String text, int maxW, int maxLines) {
        // Greedy word wrap: words are added to the line until the measured width goes over maxW.
        List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            String test = line.isEmpty() ? word : line + " " + word;
            // The line.length() > 0 check puts a single word wider than maxW on its own line
            // instead of producing an empty line. Empty input yields an empty list.
            if (HiText.width(f, test) > maxW && line.length() > 0) {
                out.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(test);
            }
        }
        // Adds the last partial line; without this the final words would be lost.
        if (line.length() > 0) out.add(line.toString());
        if (out.size() > maxLines) {
            String last = out.get(maxLines - 1) + " " + out.get(maxLines);
            out = new ArrayList<>(out.subList(0, maxLines));
            out.set(maxLines - 1, HiText.ellipsize(f, last, maxW));
        }
        return out;
    }

    /** Altura real del panel — single source of truth (9 = font line height). */
    public static int lyricsPanelHeight(class_327 f, String cur, int w, float sc) {
        // Must wrap with exactly the same width and line limit as drawLyricsPanel, or the height
        // reported here won't match what is drawn.
        float cs = CUR_BASE * sc;
        int lines = wrapLines(f, cur, (int) ((w - 24) / cs), 3).size();
        // Example at sc 0.72: pads 9, 6, 6 and 8; context rows round(6.48 + 2) = 8; current rows
        // round(9 × 0.936 + 2) = 10. One current line gives 9 + 8 + 6 + 10 + 6 + 8 + 8 = 55.
        return pad(10, sc) + Math.round(9f * sc + 2) + pad(7, sc)
                + lines * Math.round(9f * cs + 2) + pad(7, sc)
                + Math.round(9f * sc + 2) + pad(9, sc);
    }

    private static int pad(int base, float sc) {
        // Padding scales with sc × 1.25, but never above its base size and never below 3 px. At sc
        // 0.72: pad(10, sc) = round(10 × 0.9) = 9.
        return Math.max(3, Math.round(base * Math.min(1f, sc * 1.25f)));
    }

    /**
     * Lyrics panel — ONE implementation shared by the in-game HUD and by the
     * preview, so they look identical. Previous line dimmed appears on top,
     * main line is centered with a fade-in/slide-up entry, next line below.
     */
    public static int drawLyricsPanel(class_332 g, class_327 f,
                                      Theme th, int x, int y, int w, String prev, String cur, String next,
                                      float fade, float sc) {
        boolean glow = Features.glow();
        // The same height function as the measurement pass, so the background always matches the
        // wrapped text.
        int h = lyricsPanelHeight(f, cur, w, sc);
        // Glow and fills are multiplied by BG, so they follow the configured HUD opacity; the text
        // alphas are not.
        if (glow) UiDraw.glow(g, x, y, w, h, 8, UiDraw.mulA(th.accent(), BG), 3);
        UiDraw.rrectGradient(g, x, y, w, h, 7, UiDraw.mulA(th.bgTop(), 0.92f * BG), UiDraw.mulA(th.bgBottom(), 0.92f * BG));
        UiDraw.rrectOutline(g, x, y, w, h, 7, UiDraw.mulA(th.accent(), 0.30f * BG));

        // All rows are centered on this x, and the text area leaves 12 px of margin on each side.
        float cx = x + w / 2f;
        int maxW = w - 24;
        float cs = CUR_BASE * sc;
        int side = Math.round(9f * sc + 2);
        // Layout runs top to bottom, in the same steps that lyricsPanelHeight adds up: top pad,
        // previous row, pad, current rows, pad, next row.
        int yy = y + pad(10, sc);
        // Contexto: elipsis a una línea (sin wrap).
        HiText.drawCentered(g, f,
                HiText.ellipsize(f, prev, (int) (maxW / sc)),
                cx, yy, sc, UiDraw.mulA(th.subText(), 0.7f), false);
        // The ellipsize width is maxW / sc because the text is drawn scaled by sc, so its width on
        // screen fits in maxW.
        yy += side + pad(7, sc);

        // The panel's alpha is saved, so the fade applies only to the current line and is undone
        // afterwards.
        float oldA = UiDraw.alpha;
        int lineH = Math.round(9f * cs + 2);
        // Current line: hasta 3 líneas, con elipsis en la última si sobra texto.
        for (String line : wrapLines(f, cur, (int) (maxW / cs), 3)) {
            // Starts 6 px low when fade is 0 and rises to yy as fade reaches 1.
            float ty = yy + (1f - fade) * 6f; // sube suavemente al entrar
            UiDraw.alpha = oldA * fade;
            // Glow is faked with two copies at 28% alpha, shifted one pixel left and right, under
            // the main text.
            if (glow) {
                int gc = UiDraw.mulA(th.lyric(), 0.28f);
                HiText.drawCentered(g, f, line, cx - 1, ty, cs, gc, false);
                HiText.drawCentered(g, f, line, cx + 1, ty, cs, gc, false);
            }
            HiText.drawCentered(g, f, line, cx, ty, cs, th.lyric(), false);
            yy += lineH;
        }
        // Restored before drawing the next line, so it isn't faded with the current line.
        UiDraw.alpha = oldA;
        yy += pad(7, sc);
        HiText.drawCentered(g, f,
                HiText.ellipsize(f, next, (int) (maxW / sc)),
                cx, yy, sc, UiDraw.mulA(th.subText(), 0.6f), false);
        // Returned so callers can stack content under the panel.
        return h;
    }

    /** Status message card (loading / instrumental / not found). */
    public static void drawLyricsMessage(class_332 g, class_327 f,
                                         Theme th, int x, int y, int w, String msg) {
        // Fixed 20 px height; render's y offsets rely on it.
        UiDraw.rrectGradient(g, x, y, w, 20, 6, UiDraw.mulA(th.bgTop(), 0.85f * BG), UiDraw.mulA(th.bgBottom(), 0.85f * BG));
        UiDraw.textCentered(g, f, UiDraw.ellipsize(f, msg, w - 12), x + w / 2, y + 6, th.subText(), false);
    }

    /** The player style shows lyrics INSIDE when the under-HUD mode is the one enabled. */
    private static boolean playerLyrics() {
        // The same conditions render uses for the under-HUD panel. In player style they instead
        // make the card taller and put the lyrics inside it.
        IxvoVexConfig c = ConfigManager.get();
        return Features.lyricsHud() && c.lyrics.enabled && c.lyrics.modeUnderHud;
    }

    /** HUD width and height for the given style. */
    public static int[] size(String style) {
        // Unknown style names fall to the default 190×40 card, so a bad config value still draws
        // something.
        return switch (style) {
            case "player" -> // 264x72; taller when lyrics are enabled
                    new int[]{PW, playerLyrics() ? 106 : PH};
            case "minimal" -> new int[]{170, 22};
            case "wide" -> new int[]{300, 30};
            case "card" -> new int[]{240, 66};
            default -> new int[]{190, 40};
        };
    }

    // ---- Color tokens for the player/preview (ARGB) --------------------------
    private static final int P_BG = 0xEE2E3138, P_GREEN = 0xFF1ED760, P_TEXT = 0xFFF2F2F2,
            P_SUB = 0xFFA4A9B1, P_DIM = 0xFF8A8F97;
    private static final int PW = 264, PH = 72; // player HUD dims

    /** Public entry so settings can preview the SAME renderer the in-game HUD uses. */
    public static int[] drawHud(class_332 g, class_327 f,
                                Theme th, PlaybackState st, IxvoVexConfig.Hud hud, int x, int y, class_2960 cover) {
        // The style is read again here instead of being passed in, so both render and the preview
        // always draw the current style.
        String style = Features.hudStyle();
        int[] sz = size(style);
        int w = sz[0], h = sz[1];
        boolean glow = Features.glow();
        boolean minimal = "minimal".equals(style);

        // Player style draws its own background and content, so none of the shared background
        // below applies to it.
        if ("player".equals(style)) { drawPlayer(g, f, th, st, hud, x, y, w, h, cover, glow); return sz; }

        // Minimal gets a flat 60%-alpha fill with no glow or outline; the other styles get
        // gradient, outline and optional glow.
        if (minimal) {
            UiDraw.rrect(g, x, y, w, h, 6, UiDraw.mulA(th.bgTop(), 0.6f * BG));
        } else {
            if (glow) UiDraw.glow(g, x, y, w, h, 8, UiDraw.mulA(th.accent(), BG), 4);
            UiDraw.rrectGradient(g, x, y, w, h, 7, UiDraw.mulA(th.bgTop(), BG), UiDraw.mulA(th.bgBottom(), BG));
            UiDraw.rrectOutline(g, x, y, w, h, 7, UiDraw.mulA(th.accent(), 0.35f * BG));
        }

        // An empty title shows "-" so the text row is never blank.
        String title = st.title().isEmpty() ? "-" : st.title();
        String artist = st.artist();
        float frac = st.fraction();

        switch (style) {
            case "card" -> {
                // Card style: 54 px cover; text starts 8 px after it, or at the padding when the
                // cover is hidden.
                int cs = 54, pad = 6;
                int tx = x + pad;
                if (hud.showCover) { drawCover(g, cover, th, x + pad, y + pad, cs); tx = x + pad + cs + 8; }
                // Leaves 20 px on the right for the logo.
                int avail = x + w - tx - 20;
                drawLogo(g, x + w - 15, y + 5, 10, st.playing(), th);
                // The title is drawn at 1.1×, so it is ellipsized to avail / 1.1 to fit avail on
                // screen.
                UiDraw.textScaled(g, f, UiDraw.ellipsize(f, title, (int) (avail / 1.1f)), tx, y + 9, 1.1f, th.text(), false);
                if (hud.showArtist) UiDraw.text(g, f, UiDraw.ellipsize(f, artist, avail), tx, y + 23, th.subText(), false);
                if (hud.showProgress) {
                    // The bar spans from the text start to 8 px before the right edge. The times
                    // below it sit at its two ends.
                    int bw = x + w - 8 - tx;
                    progress(g, th, tx, y + h - 22, bw, 3, frac, st.playing());
                    UiDraw.textScaled(g, f, UiDraw.time(st.positionMs()), tx, y + h - 15, 0.8f, th.subText(), false);
                    String dur = UiDraw.time(st.durationMs());
                    // Right-aligns the duration: its width at 0.8 scale is subtracted from the
                    // bar's end.
                    UiDraw.textScaled(g, f, dur, tx + bw - f.method_1727(dur) * 0.8f, y + h - 15, 0.8f, th.subText(), false);
                }
            }
            case "minimal" -> {
                drawLogo(g, x + 5, y + 6, 10, st.playing(), th);
                // Title and artist are joined on one line only when the artist is shown and not
                // empty.
                String line = hud.showArtist && !artist.isEmpty() ? title + "  -  " + artist : title;
                UiDraw.text(g, f, UiDraw.ellipsize(f, line, w - 26), x + 20, y + 7, th.text(), true);
                if (hud.showProgress) progress(g, th, x + 5, y + h - 4, w - 10, 2, frac, st.playing());
            }
            case "wide" -> {
                int cs = 22, pad = 4;
                int tx = x + pad;
                if (hud.showCover) { drawCover(g, cover, th, x + pad, y + pad, cs); tx = x + pad + cs + 6; }
                drawLogo(g, x + w - 15, y + 4, 10, st.playing(), th);
                String time = UiDraw.time(st.positionMs()) + " / " + UiDraw.time(st.durationMs());
                // The time string is measured first because it is right-aligned before the logo,
                // and the title takes whatever width is left.
                int tw = f.method_1727(time);
                UiDraw.text(g, f, time, x + w - 20 - tw, y + 5, th.subText(), false);
                String line = hud.showArtist && !artist.isEmpty() ? title + "  -  " + artist : title;
                // Title width = from tx up to 6 px before the time string (x + w - 20 - tw - 6).
                UiDraw.text(g, f, UiDraw.ellipsize(f, line, x + w - 26 - tw - tx), tx, y + 5, th.text(), false);
                if (hud.showProgress) progress(g, th, tx, y + h - 8, x + w - 6 - tx, 3, frac, st.playing());
            }
            default -> {
                int cs = 32, pad = 4;
                int tx = x + pad;
                if (hud.showCover) { drawCover(g, cover, th, x + pad, y + pad, cs); tx = x + pad + cs + 6; }
                // Default style keeps 18 px on the right for the logo.
                int avail = x + w - tx - 18;
                drawLogo(g, x + w - 14, y + 4, 10, st.playing(), th);
                // With no artist row, the title moves down 3 px to sit nearer the vertical middle.
                int ty = hud.showArtist ? y + 7 : y + 10;
                UiDraw.text(g, f, UiDraw.ellipsize(f, title, avail), tx, ty, th.text(), false);
                if (hud.showArtist) UiDraw.text(g, f, UiDraw.ellipsize(f, artist, avail), tx, y + 18, th.subText(), false);
                if (hud.showProgress) progress(g, th, tx, y + h - 9, x + w - 6 - tx, 3, frac, st.playing());
            }
        }
        return sz;
    }

    /**
     * Color of the player card's outer line: when "rainbow" is enabled in the
     * config, a hue that continuously shifts at full opacity; otherwise the
     * configured outline color.
     */
    public static int outlineColor() {
        // Read on every call, so config changes show on the next frame.
        IxvoVexConfig.Hud hud = ConfigManager.get().hud;
        if (hud.outlineRainbow) {
            // The hue goes through a full cycle every 6 seconds. For example, 1500 ms into a cycle
            // gives h = 0.25.
            float h = (System.currentTimeMillis() % 6000L) / 6000f;
            // The RGB bits are masked and the alpha is forced to full; callers apply BG
            // themselves.
            return 0xFF000000 | (Color.HSBtoRGB(h, 0.75f, 1f) & 0xFFFFFF);
        }
        // Configurable outline color: rgb → ARGB, alpha completo (el BG lo ajusta aparte).
        return 0xFF000000 | (hud.outlineColor & 0xFFFFFF);
    }

    /** PLAYER style — 264x72 body (+ lyrics strip), cover, title, times and transport buttons. */
    private static void drawPlayer(class_332 g, class_327 f,
                                   Theme th, PlaybackState st, IxvoVexConfig.Hud hud, int x, int y, int w, int h,
                                   class_2960 cover, boolean glow) {
        // Outline color (rainbow or configured).
        int P_LINE = outlineColor();
        // Optional glow in the outline color.
        if (hud.outlineGlow) UiDraw.glow(g, x, y, w, h, 9, UiDraw.mulA(P_LINE, BG), 3);
        // The body fill uses BG, like the other styles.
        UiDraw.rrect(g, x, y, w, h, 9, UiDraw.mulA(P_BG, BG));
        // The outline alpha stays at least 0.95 × 0.35 ≈ 0.33, so the edge is still visible when
        // the opacity is near 0. With BG 0.1 it is 0.3325.
        UiDraw.rrectOutline(g, x, y, w, h, 9, UiDraw.mulA(P_LINE, 0.95f * Math.max(BG, 0.35f)));

        // 52 px cover with 10 px padding; the text column then starts 10 px to the right of the
        // cover.
        int cs = 52, pad = 10;
        int tx = x + pad;
        if (hud.showCover) { drawCover(g, cover, th, x + pad, y + pad, cs); tx = x + pad + cs + 10; }
        // The right edge of the text column; times, logo and progress bar line up with it.
        int right = x + w - pad;
        int avail = right - tx;

        UiDraw.textScaled(g, f, "NOW PLAYING", tx, y + 11, 0.72f, P_DIM, false);
        UiDraw.image(g, LOGO, right - 9, y + 9, 9, LOGO_TEX); // Spotify logo at the top-right
        // Locale.ROOT keeps the upper-casing the same whatever the user's locale.
        String title = st.title().isEmpty() ? "-" : st.title().toUpperCase(Locale.ROOT);
        UiDraw.textScaled(g, f, UiDraw.ellipsize(f, title, (int) (avail / 1.1f)), tx, y + 21, 1.1f, P_TEXT, false);
        if (hud.showArtist)
            UiDraw.textScaled(g, f, UiDraw.ellipsize(f, st.artist(), (int) (avail / 0.85f)), tx, y + 34, 0.85f, P_SUB, false);

        // Baseline of the times and transport buttons.
        int ry = y + 46;
        String cur = UiDraw.time(st.positionMs());
        // Time left is floored at 0, so a position past the duration never shows a negative time.
        String rem = "-" + UiDraw.time(Math.max(0, st.durationMs() - st.positionMs()));
        UiDraw.textScaled(g, f, cur, tx, ry + 1, 0.85f, P_SUB, false);
        UiDraw.textScaled(g, f, rem, right - f.method_1727(rem) * 0.85f, ry + 1, 0.85f, P_SUB, false);

        // Buttons are centered in the text column, not in the card.
        int mid = tx + avail / 2;
        // Buttons + hover: real rects recorded (screen coords) to click from screen mouse.
        boolean[] hov = new boolean[3];
        // Horizontal hit areas, 16 px wide, around the three icons; all share the vertical band ry
        // - 3 to ry + 12.
        int[][] local = {{mid - 26, mid - 10}, {mid - 8, mid + 8}, {mid + 10, mid + 26}}; // prev/play/next cx areas (local)
        class_310 mc = class_310.method_1551();
        // Hover only while a screen frees the cursor; the rects are recorded every frame.
        boolean free = mc.field_1755 != null;
        // -1 puts the cursor outside every rect, so nothing is hovered while the cursor is
        // captured.
        double mx = free ? mouseX(mc) : -1, my = free ? mouseY(mc) : -1;
        // Rects are recorded even when not hovering, so pollClicks can use them as soon as a
        // screen opens.
        for (int i = 0; i < 3; i++) {
            // Record the rect in SCREEN coords via the render matrix.
            Vector2f a = g.method_51448().transformPosition(
                    new Vector2f(local[i][0], ry - 3), new Vector2f());
            Vector2f b = g.method_51448().transformPosition(
                    new Vector2f(local[i][1], ry + 12), new Vector2f());
            // Both corners go through the current pose matrix (translation, scale and slide), then
            // min/max puts them in order, so the rect matches the on-screen button.
            float[] r = {Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)};
            // Written into btnTarget, so the preview's buttons land in PREVIEW_BTN and not the
            // live array.
            HudRenderer.btnTarget[i] = r;
            hov[i] = free && mx >= r[0] && mx <= r[2] && my >= r[1] && my <= r[3];
            // The hover highlight is drawn in local coordinates, with the same span as the
            // recorded rect.
            if (hov[i]) UiDraw.rrect(g, local[i][0], ry - 3, local[i][1] - local[i][0], 15, 4, 0x30FFFFFF);
        }
        // Prev and next brighten on hover. The center icon is always the bright color and shows
        // pause bars while playing, a play triangle while paused.
        drawPrev(g, mid - 22, ry, hov[0] ? P_TEXT : P_SUB);
        if (st.playing()) { UiDraw.rrect(g, mid - 4, ry, 3, 9, 1, P_TEXT); UiDraw.rrect(g, mid + 1, ry, 3, 9, 1, P_TEXT); }
        else drawTriangle(g, mid - 3, ry, 9, true, P_TEXT);
        drawNext(g, mid + 15, ry, hov[2] ? P_TEXT : P_SUB);

        // Progress bar, height 3; relleno en el color del contorno.
        if (hud.showProgress) {
            // The progress bar sits 14 px below the button row, inside the 72 px body.
            int by = y + 60;
            UiDraw.rrect(g, tx, by, avail, 3, 1, 0x40FFFFFF);
            // At least 3 px of fill even at 0%, and never wider than the track.
            int fw = Math.max(3, Math.round(avail * st.fraction()));
            UiDraw.rrect(g, tx, by, Math.min(fw, avail), 3, 1, P_LINE);
        }

        // Lyrics slot (player style): 2 lines (current + next)
        int ly = y + PH + 2; // gap under the 72 px body — player HUD with lyrics is 106 tall
        // h is over 72 only when playerLyrics was true in size(), so the lyrics rows use the extra
        // 34 px below the body.
        if (h > PH) drawPlayerLyrics(g, f, st, x + pad, ly, w - pad * 2);
    }

    /** Lyrics for player style: cached lines or the sample lines, plus LOADING/INSTRUMENTAL/etc. messages. */
    private static void drawPlayerLyrics(class_332 g, class_327 f,
                                         PlaybackState st, int x, int y, int w) {
        String cur, next;
        List<LyricLine> lines;
        long pos;
        // The sample track loops its position every 3 seconds over the sample lines, so the
        // preview shows a moving wipe with no real lyrics.
        if ("sample".equals(st.trackId())) {
            lines = LyricsManager.SAMPLE; pos = st.positionMs() % 3000;
        } else {
            LyricsManager.Status status = LyricsManager.status();
            // NO_TRACK maps to an empty string and not null, so it returns without drawing lyrics.
            // Only statuses that reach default continue to the lines.
            String msg = switch (status) {
                case NO_TRACK -> "";
                case LOADING -> Lang.tr("Loading lyrics...", "Lyrics werden geladen...");
                case NOT_FOUND, UNSYNCED -> Lang.tr("No lyrics for this song", "Keine Lyrics für diesen Song");
                case INSTRUMENTAL -> "♪ Instrumental ♪";
                case ERROR -> Lang.tr("Lyrics unavailable", "Lyrics nicht verfügbar");
                default -> null;
            };
            if (msg != null) { UiDraw.text(g, f, msg, x, y + 4, P_DIM, false); return; }
            lines = LyricsManager.lines(); pos = LyricsManager.position(st);
        }
        // The rest of the method is shared by the sample and the real path.
        int idx = LyricsManager.indexAt(lines, pos);
        cur = idx >= 0 ? clean(lines.get(idx).text()) : "♪";
        // player style: single current line (vs. the panel under the HUD / preview which shows 3)
        next = idx + 1 < lines.size() ? clean(lines.get(idx + 1).text()) : "";
        // Ellipsized before the wipe, so the cut index refers to the text actually drawn.
        cur = UiDraw.ellipsize(f, cur, w);
        // Karaoke wipe across the current line between current and next timestamps.
        float frac = 1f;
        // The wipe needs a following timestamp. The last line, or no line at all, is drawn fully
        // sung.
        if (idx >= 0 && idx + 1 < lines.size()) {
            long a = lines.get(idx).timeMs(), b = lines.get(idx + 1).timeMs();
            // Progress between the two timestamps, with the span capped at 6 s. Example: a = 1000,
            // b = 4000, pos = 2500 gives 1500 / 3000 = 0.5. With b - a = 10000 the wipe finishes 6
            // s after a.
            frac = b > a ? Math.max(0, Math.min(1, (float) (pos - a) / Math.min(b - a, 6000))) : 1f;
        }
        // Example: 20 characters at 0.5 gives cut 10. The loop below then moves forward to the
        // next space, so the green part ends at a word boundary.
        int cut = Math.round(cur.length() * frac);
        while (cut > 0 && cut < cur.length() && cur.charAt(cut) != ' ') cut++; // no cortar palabras a media letra
        String done = cur.substring(0, Math.min(cut, cur.length()));
        String rest = cur.substring(done.length());
        // Sung part in green, rest in the text color.
        UiDraw.text(g, f, done, x, y + 3, P_GREEN, false);
        // The unsung part starts at the pixel width of the sung part, so the two halves join into
        // one line.
        UiDraw.text(g, f, rest, x + f.method_1727(done), y + 3, P_TEXT, false);
        if (!next.isEmpty()) // next line softer right beneath it (like a real karaoke pair)
            UiDraw.text(g, f, UiDraw.ellipsize(f, next, w), x, y + 17, P_SUB, false);
    }

    /** Filled triangle, hgt pixels tall, pointing right or left. */
    private static void drawTriangle(class_332 g, int x, int y, int hgt, boolean right, int col) {
        for (int i = 0; i < hgt; i++) {
            // Row lengths rise and fall to a point in the middle. For hgt 9: 1,2,3,4,5,4,3,2,1, so
            // the triangle is at most 5 px wide.
            int len = Math.min(i, hgt - 1 - i) + 1;
            // A right-pointing triangle grows from x. A left-pointing one grows leftward from x +
            // hgt / 2 + 1, so its flat side is on the right.
            if (right) g.method_25294(x, y + i, x + len, y + i + 1, UiDraw.a(col));
            else g.method_25294(x + (hgt / 2 + 1) - len, y + i, x + (hgt / 2 + 1), y + i + 1, UiDraw.a(col));
        }
    }

    /** BACK — bar followed by a left-pointing triangle. */
    private static void drawPrev(class_332 g, int x, int y, int col) {
        // A 2 px bar, then a left triangle from x + 2 to x + 7.
        UiDraw.rrect(g, x, y, 2, 9, 0, col);
        drawTriangle(g, x + 2, y, 9, false, col);
    }

    /** NEXT — right-pointing triangle followed by a bar. */
    private static void drawNext(class_332 g, int x, int y, int col) {
        // A right triangle from x to x + 5, then a 2 px bar at x + 5.
        drawTriangle(g, x, y, 9, true, col);
        UiDraw.rrect(g, x + 5, y, 2, 9, 0, col);
    }

    // ---- PREVIEW: scaled copy of the HUD for the settings screen -------------

    /**
     * Draws the Settings preview and returns its height: HUD, gap and lyrics
     * card one below the other from (x,y). If the block is taller than
     * {@code PREVIEW_MAX_H} it shrinks WHOLE (k≤1).
     */
    private static final int PREVIEW_MAX_H = 118;

    /**
     * Draws in the caller's coordinates from (x, y). It sets BG without restoring it; render sets
     * it again each frame.
     */
    public static int drawPreview(class_332 g, class_327 f, int x, int y) {
        IxvoVexConfig cfg = ConfigManager.get();
        Theme th = ThemePresets.current();
        // Uses the real playback state when a track is playing; otherwise the preview shows the
        // sample state.
        PlaybackState st = PlaybackState.SAMPLE;
        PlaybackState real = SpotifyManager.get().state();
        if (real.hasTrack()) st = real;

        int[] sz = size(Features.hudStyle());
        boolean showLyrics = !"player".equals(Features.hudStyle()) // player draws lyrics ITSELF; don't double up
                && Features.lyricsHud() && cfg.lyrics.enabled && cfg.lyrics.modeUnderHud;
        // Mismo ancho mínimo que en juego (sin el límite de pantalla).
        float sc = panelScale(g.method_51421());
        // The same minimum panel width as in game, but with no cap against the screen width.
        int pw = Math.max(sz[0], Math.round(300 * Math.min(1.6f, sc)));
        String sample = "Waiting for a ride in the dark";
        // Total height of the stacked block: HUD, plus a 4 px gap and the panel height for the
        // sample line when lyrics are shown.
        int total = sz[1] + (showLyrics ? 4 + lyricsPanelHeight(f, sample, pw, sc) : 0);
        // Only shrinks, never grows. Example: total 130 gives k = 118 / 130 ≈ 0.908, and the
        // method returns round(130 × 0.908) = 118.
        float k = total > PREVIEW_MAX_H ? PREVIEW_MAX_H / (float) total : 1f; // encajar alto, nunca crecer

        // The caller's alpha is saved and restored, so the preview doesn't change fades outside
        // it.
        float old = UiDraw.alpha;
        BG = cfg.hud.opacity;
        g.method_51448().pushMatrix();
        g.method_51448().translate(x, y);
        g.method_51448().scale(k, k);
        // The live HUD's rects stay as they were, so the real buttons keep working while the
        // preview is drawn.
        HudRenderer.btnTarget = HudRenderer.PREVIEW_BTN; // buttons in preview do NOT steal the real HUD's clicks
        drawHud(g, f, th, st, cfg.hud, 0, 0, st == PlaybackState.SAMPLE ? null : CoverManager.texture());
        // Restored at once, so the next render writes to the live array again.
        HudRenderer.btnTarget = HudRenderer.HUD_BTN;
        if (showLyrics) // real theme, panel below the HUD
            drawLyricsPanel(g, f, th, 0, sz[1] + 4, pw, "Waiting in a car", sample, "Drinking in the lights", 1f, sc);
        g.method_51448().popMatrix();
        UiDraw.alpha = old;
        // The height after scaling, so the caller can lay out what comes below the preview.
        return Math.round(total * k);
    }

    // ---- Shared pieces ------------------------------------------------------

    private static void progress(class_332 g, Theme th, int x, int y, int w, int h, float frac, boolean playing) {
        // Rounded track at 18% of the text color; the corner radius is half the bar height.
        UiDraw.rrect(g, x, y, w, h, h / 2, UiDraw.mulA(th.text(), 0.18f));
        // Fill is at least h wide, so a rounded cap shows even at 0%, and never wider than w.
        int fw = Math.max(h, Math.round(w * frac));
        // Paused → the fill shows in a desaturated tone.
        int c1 = playing ? th.accent() : UiDraw.lerpRaw(th.accent(), th.subText(), 0.5f);
        UiDraw.rrect(g, x, y, Math.min(fw, w), h, h / 2, c1);
    }

    private static void drawCover(class_332 g, class_2960 tex, Theme th, int x, int y, int size) {
        // A null texture (no cover yet, or the sample state) shows a gradient placeholder with the
        // logo.
        if (tex != null) UiDraw.image(g, tex, x, y, size, 256);
        else {
            UiDraw.rrectGradient(g, x, y, size, size, 4, th.accent(), th.accent2());
            // Half the cover size, at least 8 px: 27 px on a 54 px cover, 11 px on a 22 px one.
            int ls = Math.max(8, size / 2); // logo fills half the placeholder
            UiDraw.image(g, LOGO, x + (size - ls) / 2, y + (size - ls) / 2, ls, LOGO_TEX);
        }
    }

    private static void drawLogo(class_332 g, int x, int y, int size, boolean playing, Theme th) {
        // The logo is always drawn, so the card is recognizable while paused too.
        UiDraw.image(g, LOGO, x, y, size, LOGO_TEX);
        // While paused, two small bars are drawn just left of the logo as a pause mark.
        if (!playing) {
            UiDraw.rrect(g, x - 6, y + 2, 2, 6, 0, th.subText());
            UiDraw.rrect(g, x - 3, y + 2, 2, 6, 0, th.subText());
        }
    }

}
