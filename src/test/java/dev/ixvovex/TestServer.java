/*
 * Test helper: starts the mod through the stand-in loader (once a run) and a fresh stand-in server
 * over an empty rank store, and runs command lines through the server's dispatcher.
 */
package dev.ixvovex;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.StandInLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class TestServer {

    private TestServer() {}

    public static MinecraftServer start() throws Exception {
        StandInLoader.start(false);
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("ixvovex-ranks.json"));
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    /** Runs a line as the player, or as the console when null; its feedback and errors. */
    public static List<String> run(MinecraftServer server, class_3222 player, String line) throws Exception {
        class_2168 source = new class_2168(server, player);
        server.dispatcher.execute(line, source);
        return source.out;
    }
}
