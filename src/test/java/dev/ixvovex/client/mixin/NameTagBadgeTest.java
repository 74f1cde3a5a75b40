/* A player's name tag through both name-tag hooks: the badge with the rank once, for mod users only, none while the mod is off. */
package dev.ixvovex.client.mixin;

import static dev.ixvovex.TestServer.run;
import static dev.ixvovex.example.ClientSide.nameTag;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class NameTagBadgeTest {

    @Test
    void markedPlayersCarryTheBadgeWithTheirRankOnce() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        TestClient.join(server, "Zoe", "");
        TestClient.join(server, "Max", null);
        run(server, null, "ixvovex rank set Zoe vip");

        assertEquals("Zoe \u2726 VIP", nameTag("Zoe"));
        assertEquals("Ich \u2726", nameTag("Ich"));
        assertEquals("Max", nameTag("Max"));

        ConfigManager.get().general.modEnabled = false;
        assertEquals("Zoe", nameTag("Zoe"));
        server.stop();
    }
}
