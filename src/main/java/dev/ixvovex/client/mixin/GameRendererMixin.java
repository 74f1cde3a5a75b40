/*
 * Calls TotemCounter.onPop() at the start of every class_757.method_3189 call, with no checks of
 * its own.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.TotemCounter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Totem pop counter: counts a pop whenever the item-activation screen effect
 * starts.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Inject(method = "method_3189", at = @At("HEAD"))
    private void ixvovex$totemPop(CallbackInfo ci) {
        // Every invocation of the hooked method produces exactly one call here; any filtering of
        // which activations count is left to TotemCounter.
        TotemCounter.onPop();
    }
}
