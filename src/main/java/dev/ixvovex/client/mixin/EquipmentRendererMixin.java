/*
 * The reading half of Armor Hit: where class_10197.method_64077 draws one equipment piece, the
 * default overlay it reads (class_4608.field_21444) is replaced by the one ArmorHit holds, so the
 * piece flashes with its wearer.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.ArmorHit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10197;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Armor Hit: the armour piece is drawn with the overlay {@link ArmorHit} holds while
 * HumanoidArmorLayerMixin brackets the piece, else with vanilla's default.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_10197.class)
public abstract class EquipmentRendererMixin {

    @Redirect(method = "method_64077", at = @At(value = "FIELD", target = "Lnet/minecraft/class_4608;field_21444:I"))
    private int ixvovex$armorOverlay() {
        return ArmorHit.overlay(class_4608.field_21444);
    }
}
