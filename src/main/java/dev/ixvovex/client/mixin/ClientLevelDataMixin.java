/*
 * Rewrites the long returned by class_638.class_5271.method_217 after vanilla has computed it, and
 * leaves it alone unless TimeOverride reports itself active.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.sky.TimeOverride;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The client's day time: while a time override is active, the returned value is
 * passed through {@link TimeOverride#apply}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class_5271.class)
public abstract class ClientLevelDataMixin {

    @Inject(method = "method_217", at = @At("RETURN"), cancellable = true)
    private void ixvovex$dayTime(CallbackInfoReturnable<Long> cir) {
        if (TimeOverride.active()) {
            // getReturnValueJ reads the vanilla result as a primitive long, and that value is
            // passed to apply, so apply decides what to derive from it.
            cir.setReturnValue(TimeOverride.apply(cir.getReturnValueJ()));
        }
    }
}
