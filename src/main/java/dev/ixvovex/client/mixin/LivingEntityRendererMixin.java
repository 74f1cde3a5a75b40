/*
 * At the tail of class_922.method_62355, attaches two data entries to every living entity's render
 * state: a LocalPlayerTag marker and the cosmetics config to draw with. The marker is TRUE only
 * for field_1724 and null for everything else. Cosmetics come from ConfigManager for that entity
 * when Features.cosmetics() allows, and from OnlinePresence for other class_1657 entities. They
 * are null in every other case.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.cosmetics.CosmeticsTag;
import dev.ixvovex.client.cosmetics.LocalPlayerTag;
import dev.ixvovex.client.multiplayer.OnlinePresence;
import dev.ixvovex.client.rank.Features;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stamps cosmetics onto each living entity's render state at the end of
 * extraction.
 *
 * The local player always reads the LIVE config; remote players read the stored
 * presence state synced from their Twix HUD client.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    @Inject(method = "method_62355(Lnet/minecraft/class_1309;Lnet/minecraft/class_10042;F)V",
            at = @At("TAIL"))
    private void ixvovex$tagLocalPlayer(class_1309 entity,
                                        class_10042 state,
                                        float partialTick,
                                        CallbackInfo ci) {
        boolean local = entity == class_310.method_1551().field_1724;
        // always write both values, so no stale data is left on the state
        state.setData(LocalPlayerTag.KEY, local ? Boolean.TRUE : null);

        IxvoVexConfig.Cosmetics c = null;
        if (local) {
            // If cosmetics are not unlocked, the local player gets null even when its own config
            // has cosmetics switched on.
            if (Features.cosmetics()) {
                c = ConfigManager.get().cosmetics;
            }
        } else if (entity instanceof class_1657) {
            // Looked up by UUID. Whatever OnlinePresence returns for a player with no synced data
            // is stored on the state as is.
            c = OnlinePresence.cosmetics(entity.method_5667());
        }
        // Non-player living entities always reach here with c still null, so their cosmetics entry
        // is cleared rather than left over.
        state.setData(CosmeticsTag.KEY, c);
    }
}
