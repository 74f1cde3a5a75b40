/*
 * Render-state data key for the cosmetics a player is drawn with (null: none).
 */
package dev.ixvovex.client.cosmetics;

import dev.ixvovex.client.config.IxvoVexConfig;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

public final class CosmeticsTag {

    public static final RenderStateDataKey<IxvoVexConfig.Cosmetics> KEY =
            RenderStateDataKey.create(() -> "ixvovex:cosmetics");

    private CosmeticsTag() {}
}
