/*
 * Rewrites the first int argument of class_761.method_22712 before the method body reads it,
 * driven only by BlockOutline.active().
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.BlockOutline;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Strips the alpha from the vanilla block-outline colour while Block Outline is
 * active, so the vanilla outline is drawn with zero alpha and stays invisible.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class BlockOutlineMixin {

    @ModifyVariable(method = "method_22712", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int ixvovex$hideVanillaOutline(int color) {
        // Clearing the top byte with 0x00FFFFFF keeps the RGB part, so 0xFF336699 becomes
        // 0x00336699; when inactive the colour passes through unchanged.
        return BlockOutline.active() ? (color & 0x00FFFFFF) : color;
    }
}
