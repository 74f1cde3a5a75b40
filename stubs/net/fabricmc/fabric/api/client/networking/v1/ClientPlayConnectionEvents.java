/*
 * Stand-in for Fabric API's client connection events (not Fabric API itself); the example fires
 * JOIN once the local player has joined the stand-in server.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {

    public static final Event<Join> JOIN = new Event<>(ls -> (handler, sender, client) ->
            ls.forEach(l -> l.onPlayReady(handler, sender, client)));

    private ClientPlayConnectionEvents() {}

    public interface Join { void onPlayReady(class_634 handler, PacketSender sender, class_310 client); }
}
