/*
 * Lets FpsBoost veto the class_897 visibility check for any entity before vanilla runs its own
 * test.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.FpsBoost;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Entity distance cull. Hooks the renderer's visibility check
 * {@code method_3933(entity, frustum, x, y, z)}; when {@link FpsBoost#hideEntity}
 * says the entity should be hidden, it reports "not visible" by cancelling with
 * {@code false}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityCullMixin {

    @Inject(method = "method_3933(Lnet/minecraft/class_1297;Lnet/minecraft/class_4604;DDD)Z",
            at = @At("HEAD"), cancellable = true)
    private void ixvovex$hideFar(class_1297 entity, class_4604 frustum, double cx, double cy, double cz,
                                 CallbackInfoReturnable<Boolean> cir) {
        // Only a true from hideEntity cancels. Otherwise no value is set and vanilla's own check,
        // including the frustum test, decides. The coordinates cx, cy, cz are passed on unchanged
        // for FpsBoost to measure against.
        if (FpsBoost.hideEntity(entity, cx, cy, cz)) {
            cir.setReturnValue(false);
        }
    }
}
