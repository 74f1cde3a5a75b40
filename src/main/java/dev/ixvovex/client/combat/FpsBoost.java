/*
 * FPS boost: a distance cull for entity rendering and a switch for lighter effects. Config only
 * (combat.entityCulling, combat.cullDistance, combat.liteEffects); no rank unlocks or locks it.
 * Culling stops while the mod is switched off (general.modEnabled).
 */
package dev.ixvovex.client.combat;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;

import net.minecraft.class_1297;
import net.minecraft.class_310;

public final class FpsBoost {

    private FpsBoost() {}

    /**
     * True when the entity should not be drawn: the mod and culling are on, it is not the local player and
     * it is farther than {@code combat.cullDistance} blocks from the camera.
     */
    public static boolean hideEntity(class_1297 entity, double camX, double camY, double camZ) {
        IxvoVexConfig.Combat c = ConfigManager.get().combat;
        if (!ConfigManager.get().general.modEnabled || !c.entityCulling || entity == class_310.method_1551().field_1724) return false;
        double dx = entity.method_23317() - camX, dy = entity.method_23318() - camY, dz = entity.method_23321() - camZ;
        return dx * dx + dy * dy + dz * dz > c.cullDistance * c.cullDistance;
    }

    /** Lighter effects: other players' auras and particles are skipped. */
    public static boolean liteEffects() {
        return ConfigManager.get().combat.liteEffects;
    }
}
