/*
 * After class_897.method_62354 fills an entity's render state, writes an outline colour into
 * field_61821 for other players. The colour is either a per-entity cycling hue or the configured
 * fixed colour. Nothing is written for non-players, for field_1724, for entities where
 * method_5767() is true, or for ones Visibility.canSee rejects, so those keep whatever vanilla
 * set.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.KillEffects;
import dev.ixvovex.client.combat.Visibility;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.rank.Features;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Self-contained player glow: on player entities, set the render state's outline
 * colour so the vanilla glowing pipeline draws an outline around them.
 *
 * Rainbow is computed live each frame; a fixed colour is used once rainbow is off.
 * Config-gated, so with everything off it's a no-op.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityOutlineMixin {

    @Inject(method = "method_62354(Lnet/minecraft/class_1297;Lnet/minecraft/class_10017;F)V",
            at = @At("RETURN"))
    private void ixvovex$outline(class_1297 entity, class_10017 state, float partial, CallbackInfo ci) {
        if (!Features.combat() || entity.method_5767()) return;
        IxvoVexConfig.Combat c = ConfigManager.get().combat;

        int rgb;
        if (entity instanceof class_1657) {
            if (!c.playerOutline || entity == class_310.method_1551().field_1724) return;
            rgb = c.playerOutlineRainbow ? rainbow(entity) : c.playerOutlineColor;
            if (!Visibility.canSee(entity)) return;
            // Dropping the top byte leaves a plain 24-bit RGB value, which is what the zero check
            // below compares.
            rgb &= 0x00FFFFFF;
            // a colour of 0 would mean "no outline", so pure black is nudged
            state.field_61821 = (rgb == 0) ? 0x010101 : rgb;
        }
    }

    private static int rainbow(class_1297 e) {
        // The hue cycles once every 4000 ms and is offset by 0.13 per entity id. For example, 1000
        // ms into a cycle, entity 10 gets 0.25 + 1.3 = 1.55. The sum is not clamped here, so
        // values above 1.0 reach hsv.
        float hue = (System.currentTimeMillis() % 4000L) / 4000f + (e.method_5628() * 0.13f);
        return KillEffects.hsv(hue, 0.85f, 1.0f);
    }
}
