/*
 * Post-processes the name component returned by class_897.method_62426, replacing it with a badged
 * copy for marked class_742 players and reporting that player to NametagHook.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.multiplayer.Badge;
import dev.ixvovex.client.multiplayer.ClientPresence;
import dev.ixvovex.client.multiplayer.NametagHook;
import dev.ixvovex.client.rank.ClientRank;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_742;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends the Twix HUD badge to a player's name tag — and only to other Twix
 * HUD users, as tracked by {@link ClientPresence}. The badge reflects the
 * player's role from {@link ClientRank}; tags already decorated are left alone.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    @Inject(method = "method_62426", at = @At("RETURN"), cancellable = true)
    private void ixvovex$nameTag(class_1297 entity, CallbackInfoReturnable<class_2561> cir) {
        // Only class_742 entities are considered, so every other entity's name passes through
        // untouched.
        if (!(entity instanceof class_742 player)) return;
        UUID id = player.method_5667();
        if (!ClientPresence.isMarked(id)) return;
        class_2561 original = cir.getReturnValue();
        // A null name stays null because there is nothing to decorate, and an already-badged name
        // is returned as is so the badge never doubles.
        if (original == null || Badge.isDecorated(original)) return;
        // mark runs only once decoration is certain, so NametagHook hears only about players that
        // actually got a badge from this path.
        NametagHook.mark(id);
        cir.setReturnValue(Badge.decorate(
                original, ClientRank.displayRank(id)));
    }
}
