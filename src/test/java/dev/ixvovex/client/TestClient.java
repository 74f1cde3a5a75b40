/*
 * Test helper: starts the mod's server and client parts through the stand-in loader, puts the
 * config sections the client tests read back to their defaults, and lets the local player (a mod
 * user) join a fresh stand-in server the way the example does.
 */
package dev.ixvovex.client;

import dev.ixvovex.TestServer;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.example.ClientSide;
import dev.ixvovex.network.CosmeticsPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class TestClient {

    private TestClient() {}

    /** A fresh server that the local player {@code local} has joined. */
    public static MinecraftServer start(String local) throws Exception {
        MinecraftServer server = TestServer.start();
        StandInLoader.start(true);
        IxvoVexConfig c = ConfigManager.get();
        c.general = new IxvoVexConfig.General();
        c.hud = new IxvoVexConfig.Hud();
        c.cosmetics = new IxvoVexConfig.Cosmetics();
        c.multiplayer = new IxvoVexConfig.Multiplayer();
        c.combat = new IxvoVexConfig.Combat();
        c.sky = new IxvoVexConfig.Sky();
        ClientSide.joinLocal(server, local);
        return server;
    }

    /** A remote player joins; with the mod, their client sends these cosmetics (JSON, or "" for none). */
    public static class_3222 join(MinecraftServer server, String name, String cosmetics) {
        class_3222 p = server.join(name, cosmetics != null);
        if (cosmetics != null) {
            ServerPlayNetworking.receive(p, new CosmeticsPayload(p.method_5667(), cosmetics));
        }
        ClientSide.syncWorld(server);
        return p;
    }
}
