/*
 * Replaces the display name that class_355.method_1918 returns for a tab-list entry with a badged
 * version, when the entry's profile UUID is marked in ClientPresence.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.multiplayer.Badge;
import dev.ixvovex.client.multiplayer.ClientPresence;
import dev.ixvovex.client.rank.ClientRank;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Puts the logo in the tab list for other Twix HUD users.
 *
 * Gated on the showLogoInTabList switch first, then on Twix HUD presence; the
 * badge itself is added via {@link Badge} with the player's role from
 * {@link ClientRank}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public abstract class PlayerTabOverlayMixin {

    @Inject(method = "method_1918",
            at = @At("RETURN"), cancellable = true)
    private void ixvovex$addBadge(class_640 info, CallbackInfoReturnable<class_2561> cir) {
        // The switch is read on every call, so toggling it affects the very next entry that is
        // built.
        if (!ConfigManager.get().multiplayer.showLogoInTabList) {
            return;
        }
        // The profile's UUID is the same key used by ClientPresence and ClientRank.
        UUID id = info.method_2966().id();
        if (!ClientPresence.isMarked(id)) {
            return; // not a Twix HUD user
        }
        // The returned name goes straight to decorate, with no isDecorated check and no
        // NametagHook.mark, unlike the name-tag hooks in this package.
        cir.setReturnValue(Badge.decorate(
                cir.getReturnValue(), ClientRank.displayRank(id)));
    }
}
