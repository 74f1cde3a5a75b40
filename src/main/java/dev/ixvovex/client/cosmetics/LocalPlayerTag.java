/*
 * Render-state data key marking the local player's own render state (TRUE; null on every other).
 */
package dev.ixvovex.client.cosmetics;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

public final class LocalPlayerTag {

    public static final RenderStateDataKey<Boolean> KEY = RenderStateDataKey.create(() -> "ixvovex:local_player");

    private LocalPlayerTag() {}
}
