/*
 * Stand-in for the game's server (not the game itself): its player list and command dispatcher,
 * and the game's part of starting, stopping, joining and leaving, firing the Fabric events.
 */
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

public class MinecraftServer {

    private final class_3324 players = new class_3324();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_3324 method_3760() { return players; }

    /** Registers the commands and fires the start event. */
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
    }

    /** Disconnects everyone and fires the stop event. */
    public void stop() {
        for (class_3222 p : players.method_14571().toArray(new class_3222[0])) leave(p);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** A remote player joins, with or without the mod; the UUID follows from the name, as offline. */
    public class_3222 join(String name, boolean withMod) {
        return connect(new class_3222(this, offlineId(name), name, withMod));
    }

    /** The local client's player joins: it is connected as that player before the join event. */
    public class_3222 joinLocal(String name) {
        class_3222 player = new class_3222(this, offlineId(name), name, false);
        ClientPlayNetworking.connect(player);
        return connect(player);
    }

    /** The UUID an offline-mode server gives this name. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    private class_3222 connect(class_3222 player) {
        players.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player),
                payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    public void leave(class_3222 player) {
        players.method_14571().remove(player);
        if (player == ClientPlayNetworking.connectedAs) ClientPlayNetworking.connect(null);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
    }
}
