/*
 * Stand-in for the game's command source (not the game itself): the console (no player) or a
 * player; keeps the feedback and errors it gets, errors marked "[Fehler] ".
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {

    private final MinecraftServer server;
    private final class_3222 player;
    public final List<String> out = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer method_9211() { return server; }

    public class_3222 method_44023() { return player; }

    public void method_9213(class_2561 error) { out.add("[Fehler] " + error.getString()); }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { out.add(feedback.get().getString()); }
}
