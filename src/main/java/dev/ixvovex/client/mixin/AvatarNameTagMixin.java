/*
 * Adds the Twix HUD badge to the name text held in a class_1007 render state just before
 * method_4213 reads it, at Mixin priority 2000. The state carries only a numeric entity id, so the
 * hook resolves it through the current world back to a player. That player's UUID then decides
 * whether a badge is drawn (ClientPresence) and which rank it shows (ClientRank). Each player
 * badged here is also reported to NametagHook.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.multiplayer.Badge;
import dev.ixvovex.client.multiplayer.ClientPresence;
import dev.ixvovex.client.multiplayer.NametagHook;
import dev.ixvovex.client.rank.ClientRank;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_1007.class, priority = 2000)
public abstract class AvatarNameTagMixin {

    @Inject(method = "method_4213(Lnet/minecraft/class_10055;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
            at = @At("HEAD"))
    private void ixvovex$badge(class_10055 state, class_4587 ps, class_11659 collector, class_12075 cam,
                               CallbackInfo ci) {
        // A state with no name text has nothing to decorate, and the master modEnabled switch
        // turns the whole hook off.
        if (state.field_53337 == null || !ConfigManager.get().general.modEnabled) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        // Player identity is not on the render state, only field_53528, so the live entity is
        // looked up in field_1687; an id that no longer resolves, or resolves to something other
        // than a class_1657, gets no badge.
        class_1297 e = mc.field_1687.method_8469(state.field_53528);
        if (!(e instanceof class_1657 p)) {
            return;
        }
        if (!ClientPresence.isMarked(p.method_5667())) {
            return; // only badge Twix HUD users
        }
        // Returning on already-decorated text keeps the badge appended at most once, even if the
        // same text passes through here again.
        if (Badge.isDecorated(state.field_53337)) {
            return;
        }
        NametagHook.mark(p.method_5667());
        state.field_53337 = Badge.decorate(state.field_53337, ClientRank.displayRank(p.method_5667()));
    }

}
