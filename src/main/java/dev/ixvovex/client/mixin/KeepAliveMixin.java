/*
 * Intercepts the keep-alive handler of class_8673 and, while PingSpoof is active, passes the
 * packet's id and the connection field_45589 to PingSpoof instead of letting vanilla handle it.
 */
package dev.ixvovex.client.mixin;

import dev.ixvovex.client.combat.PingSpoof;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2535;
import net.minecraft.class_2670;
import net.minecraft.class_8673;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ping Spoof: swallow the server's keep-alive packets and hand them to
 * {@link PingSpoof}, which answers them late so the reported ping goes up.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_8673.class)
public abstract class KeepAliveMixin {

    /**
     * Shadowed so the hook can hand this connection object to PingSpoof.
     */
    @Shadow @Final
    protected class_2535 field_45589;

    @Inject(method = "method_52782",
            at = @At("HEAD"), cancellable = true)
    private void ixvovex$pingSpoof(class_2670 packet,
                                   CallbackInfo ci) {
        if (!PingSpoof.active()) return;
        PingSpoof.delayKeepAlive(field_45589, packet.method_11517());
        // Cancelling after the hand-off means vanilla never handles that packet, so answering it
        // is left entirely to PingSpoof. When PingSpoof is inactive, the packet reaches vanilla
        // untouched.
        ci.cancel();
    }
}
