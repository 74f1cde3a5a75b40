/*
 * Rescales the int returned by class_1309.method_6028 for the field_1724 entity only, dividing it
 * by CombatTweaks.swingSpeed().
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.CombatTweaks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Swing Speed: scale the swing duration for the local player (their own
 * hand). 2x = faster swing; 0.5x = slower.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class LivingEntitySwingMixin {

    @Inject(method = "method_6028", at = @At("RETURN"), cancellable = true)
    private void ixvovex$swing(CallbackInfoReturnable<Integer> cir) {
        float speed = CombatTweaks.swingSpeed();
        // Exactly 1.0 skips both the entity check and the rewrite, leaving every entity's value as
        // vanilla returned it.
        if (speed == 1.0f) return;
        class_1309 self = (class_1309) (Object) this;
        if (self != class_310.method_1551().field_1724) return;
        // Dividing by the speed shortens the duration as speed rises: 6 / 2.0 = 3 and 6 / 0.5 =
        // 12. The max keeps the result at least 1 when rounding gives 0, as in 6 / 20 = 0.3.
        cir.setReturnValue(Math.max(1, Math.round(cir.getReturnValueI() / speed)));
    }
}
