/*
 * Armor hit: while one armour piece of an entity is drawn, holds that entity's overlay (the red
 * hurt flash) so the piece is drawn with it too. HumanoidArmorLayerMixin sets and clears it around
 * the piece; EquipmentRendererMixin reads it where the piece is drawn. Unlocked by
 * Features.combat(), switched by combat.armorHit.
 */
package dev.ixvovex.client.combat;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.rank.Features;

public final class ArmorHit {

    private static boolean held;
    private static int overlay;

    private ArmorHit() {}

    public static boolean enabled() {
        return Features.combat() && ConfigManager.get().combat.armorHit;
    }

    /** Holds the wearer's packed overlay coordinates for the piece being drawn. */
    public static void set(int packedOverlay) {
        overlay = packedOverlay;
        held = true;
    }

    public static void clear() {
        held = false;
    }

    /** The held overlay while a piece is drawn, else the one vanilla would use. */
    public static int overlay(int vanilla) {
        return held ? overlay : vanilla;
    }
}
