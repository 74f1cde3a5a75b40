/*
 * Post-processes the render state that class_892.method_62417 fills for an end crystal,
 * overwriting two of its fields after vanilla has written them. Because it runs at RETURN, these
 * overrides always replace vanilla's values for that frame.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.rank.Features;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10014;
import net.minecraft.class_1511;
import net.minecraft.class_892;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Optionally renders end crystals fullbright and scales their spin.
 * Feature-gated and config-gated — when off, vanilla rendering is untouched.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_892.class)
public abstract class EndCrystalRendererMixin {

    /** Sky + block light both full. */
    private static final int FULL_BRIGHT = 0xF000F0;

    @Inject(method = "method_62417(Lnet/minecraft/class_1511;Lnet/minecraft/class_10014;F)V",
            at = @At("RETURN"))
    private void ixvovex$crystalGlow(class_1511 crystal,
                                     class_10014 state, float partial,
                                     CallbackInfo ci) {
        // Features.combat() gates both tweaks before the config is read; each tweak then has its
        // own flag, so they toggle independently.
        if (!Features.combat()) return;
        IxvoVexConfig.Combat c = ConfigManager.get().combat;
        if (c.crystalGlow) state.field_61820 = FULL_BRIGHT;
        // Multiplies the vanilla value rather than replacing it, so crystalSpinSpeed 2.0 doubles
        // it, 0.5 halves it and 1.0 leaves it unchanged.
        if (c.crystalSpinEnabled) state.field_53328 *= c.crystalSpinSpeed;
    }
}
