/* Stand-in for Fabric API's server lifecycle events (not Fabric API itself); the stand-in server fires them. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {

    public static final Event<ServerStarting> SERVER_STARTING =
            new Event<>(ls -> server -> ls.forEach(l -> l.onServerStarting(server)));
    public static final Event<ServerStopped> SERVER_STOPPED =
            new Event<>(ls -> server -> ls.forEach(l -> l.onServerStopped(server)));

    private ServerLifecycleEvents() {}

    public interface ServerStarting { void onServerStarting(MinecraftServer server); }

    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
}
