/*
 * The badge hooks, with Zoe a mod user and Max without the mod: a player's name tag through both
 * name-tag hooks (the badge with the rank once, none while the mod is off) and the tab-list name
 * (none with showLogoInTabList off).
 */
package dev.ixvovex.client.mixin;

import static dev.ixvovex.TestServer.run;
import static dev.ixvovex.example.ClientSide.nameTag;
import static dev.ixvovex.example.ClientSide.tabName;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BadgeHooksTest {

    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = TestClient.start("Ich");
        TestClient.join(server, "Zoe", "");
        TestClient.join(server, "Max", null);
    }

    @AfterEach
    void stop() { server.stop(); }

    @Test
    void markedPlayersCarryTheBadgeWithTheirRankOnce() throws Exception {
        run(server, null, "ixvovex rank set Zoe vip");

        assertEquals("Zoe \u2726 VIP", nameTag("Zoe"));
        assertEquals("Ich \u2726", nameTag("Ich"));
        assertEquals("Max", nameTag("Max"));

        ConfigManager.get().general.modEnabled = false;
        assertEquals("Zoe", nameTag("Zoe"));
    }

    @Test
    void badgeInTheTabListWhileTheLogoIsShown() throws Exception {
        run(server, null, "ixvovex rank set Zoe booster");

        assertEquals("Zoe \u2726 Booster", tabName("Zoe"));
        assertEquals("Max", tabName("Max"));

        ConfigManager.get().multiplayer.showLogoInTabList = false;
        assertEquals("Zoe", tabName("Zoe"));
    }
}
