/* Stand-in for Fabric API's HUD element (not Fabric API itself): something drawn each frame on the HUD. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudElement {
    void render(class_332 context, class_9779 tickCounter);
}
