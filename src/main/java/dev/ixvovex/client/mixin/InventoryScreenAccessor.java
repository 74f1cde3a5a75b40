/*
 * Gives callers a static entry point to class_490.method_48472, which builds a class_10017 render
 * state from a class_1309.
 */
package dev.ixvovex.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_1309;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expose InventoryScreen's static entity render-state builder.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public interface InventoryScreenAccessor {

    @Invoker("method_48472")
    static class_10017 ixvovex$extractRenderState(class_1309 entity) {
        // Mixin replaces this body with a call to the target, so the AssertionError is reached
        // only if the invoker was not applied.
        throw new AssertionError();
    }
}
