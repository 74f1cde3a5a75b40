/*
 * Small combat tweaks read by the mixins: the local player's swing speed factor
 * (combat.swingSpeedEnabled, combat.swingSpeed), unlocked by Features.combat().
 */
package dev.ixvovex.client.combat;

import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.rank.Features;

public final class CombatTweaks {

    private CombatTweaks() {}

    /** The configured swing speed factor while the tweak is on and unlocked, else 1. */
    public static float swingSpeed() {
        IxvoVexConfig.Combat c = ConfigManager.get().combat;
        return Features.combat() && c.swingSpeedEnabled ? c.swingSpeed : 1f;
    }
}
