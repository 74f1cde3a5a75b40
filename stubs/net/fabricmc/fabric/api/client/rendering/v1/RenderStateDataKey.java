/* Stand-in for Fabric API's render-state data key (not Fabric API itself): a key; its debug name is not kept. */
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.function.Supplier;

public final class RenderStateDataKey<T> {

    private RenderStateDataKey() {}

    public static <T> RenderStateDataKey<T> create(Supplier<String> name) { return new RenderStateDataKey<>(); }
}
