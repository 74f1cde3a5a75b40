/* Stand-in for Fabric API's world render event (not Fabric API itself); the example fires it each frame. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {

    public static final Event<AfterEntities> AFTER_ENTITIES =
            new Event<>(ls -> ctx -> ls.forEach(l -> l.afterEntities(ctx)));

    private WorldRenderEvents() {}

    public interface AfterEntities { void afterEntities(WorldRenderContext context); }
}
