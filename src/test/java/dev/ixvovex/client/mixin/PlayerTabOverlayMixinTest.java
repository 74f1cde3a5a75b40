/* A tab-list name: the badge with the rank for a mod user, none for others, none with showLogoInTabList off. */
package dev.ixvovex.client.mixin;

import static dev.ixvovex.TestServer.run;
import static dev.ixvovex.example.ClientSide.tabName;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class PlayerTabOverlayMixinTest {

    @Test
    void badgeInTheTabListWhileTheLogoIsShown() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        TestClient.join(server, "Zoe", "");
        TestClient.join(server, "Max", null);
        run(server, null, "ixvovex rank set Zoe booster");

        assertEquals("Zoe \u2726 Booster", tabName("Zoe"));
        assertEquals("Max", tabName("Max"));

        ConfigManager.get().multiplayer.showLogoInTabList = false;
        assertEquals("Zoe", tabName("Zoe"));
        server.stop();
    }
}
