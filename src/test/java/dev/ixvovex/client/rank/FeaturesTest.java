/* What each synced rank unlocks, whatever the settings say, and nothing while the mod is off. */
package dev.ixvovex.client.rank;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.rank.PlayerRank;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/**
 * Sets each PlayerRank in turn through the server command and records one row of Features answers
 * per rank, then checks the glow setting and the mod switch. The style is set to wide before the
 * loop, so the last column shows the configured style when unlocked and default when locked.
 */
class FeaturesTest {

    private static String row() {
        return Features.cosmetics() + " " + Features.lyricsHud() + " " + Features.glow() + " "
                + Features.hudAnimations() + " " + Features.combat() + " " + Features.hudStyle();
    }

    @Test
    void rankUnlockTable() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        ConfigManager.get().hud.style = "wide";
        List<String> rows = new ArrayList<>();
        for (PlayerRank r : PlayerRank.values()) {
            // r.id also serves as the command's rank argument.
            run(server, null, "ixvovex rank set Ich " + r.id);
            rows.add(r.id + ": " + row());
        }
        assertEquals(List.of(
                "normal: false false false false false default",
                "booster: true true true true false wide",
                "vip: true true true true true wide",
                "manager: true true true true true wide",
                "admin: true true true true true wide",
                "owner: true true true true true wide"), rows);

        ConfigManager.get().hud.glow = false;
        // The loop left the rank at owner, and turning glow off in the config turns off only the
        // glow column.
        assertEquals("true true false true true wide", row());
        ConfigManager.get().general.modEnabled = false;
        // With modEnabled off every feature is locked and the style falls back to default, even at
        // owner.
        assertEquals("false false false false false default", row());
        server.stop();
    }
}
