/*
 * Stand-in for the game's server-side player (not the game itself). withMod tells whether this
 * remote player's client runs the mod; received records every payload sent to the player, decoded.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {

    public final MinecraftServer server;
    public final boolean withMod;
    public final List<class_8710> received = new ArrayList<>();

    public class_3222(MinecraftServer server, UUID uuid, String name, boolean withMod) {
        super(uuid, name);
        this.server = server;
        this.withMod = withMod;
    }
}
