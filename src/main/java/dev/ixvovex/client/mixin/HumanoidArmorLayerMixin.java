/*
 * Brackets each class_970.method_4169 call with HEAD and RETURN hooks, so ArmorHit holds overlay
 * coordinates only while one armor piece is being drawn. The start hook sets them from
 * class_922.method_23622 on the piece's render state, and the end hook clears them
 * unconditionally.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.ArmorHit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_922;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Armor Hit: while an armor piece is being rendered, hands the entity's overlay
 * (hit) coordinates to {@link ArmorHit}, and clears them once the piece is done.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
public abstract class HumanoidArmorLayerMixin {

    @Inject(method = "method_4169", at = @At("HEAD"))
    private void ixvovex$armorHitStart(class_4587 pose, class_11659 collector,
                                       class_1799 stack, class_1304 slot, int light,
                                       class_10034 state, CallbackInfo ci) {
        if (ArmorHit.enabled()) {
            // Set only while ArmorHit.enabled() is true; the float passed to method_23622 is
            // always 0.0f.
            ArmorHit.set(class_922.method_23622(state, 0.0f));
        }
    }

    @Inject(method = "method_4169", at = @At("RETURN"))
    private void ixvovex$armorHitEnd(class_4587 pose, class_11659 collector,
                                     class_1799 stack, class_1304 slot, int light,
                                     class_10034 state, CallbackInfo ci) {
        // Cleared even when the feature is off or was switched off mid-draw, so a value set at
        // HEAD never carries over into the next piece.
        ArmorHit.clear();
    }
}
