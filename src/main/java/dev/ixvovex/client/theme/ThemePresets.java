/*
 * The themes hud.theme can name. current() picks the configured one, the first when the name is
 * unknown.
 */
package dev.ixvovex.client.theme;

import dev.ixvovex.client.config.ConfigManager;

import java.util.List;

public final class ThemePresets {

    /**
     * The first entry is what current() falls back to for an unknown hud.theme, so reordering the
     * list changes that fallback; ids are matched exactly, case included.
     */
    public static final List<Theme> ALL = List.of(
            new Theme("spotify", 0xFFFFFFFF, 0xFFB3B3B3, 0xFF1DB954, 0xFF1ED760, 0xFF202020, 0xFF121212, 0xFFFFFFFF),
            new Theme("midnight", 0xFFE8EAF6, 0xFF9FA8DA, 0xFF5C6BC0, 0xFF26C6DA, 0xFF1A1F3A, 0xFF0D1020, 0xFFC5CAE9),
            new Theme("sunset", 0xFFFFF3E0, 0xFFFFCC80, 0xFFFF7043, 0xFFEC407A, 0xFF3A1F24, 0xFF1E0F14, 0xFFFFE0B2),
            new Theme("ocean", 0xFFE0F7FA, 0xFF80DEEA, 0xFF00ACC1, 0xFF26A69A, 0xFF0F2A33, 0xFF08161C, 0xFFB2EBF2));

    private ThemePresets() {}

    public static Theme current() {
        String id = ConfigManager.get().hud.theme;
        // Scans in list order; a null or misspelt hud.theme matches no id and falls through to the
        // first theme.
        for (Theme t : ALL) if (t.id().equals(id)) return t;
        return ALL.get(0);
    }
}
