/* The render-state hook: the local player's own cosmetics only while unlocked, a mod user's relayed ones on theirs
 * while the mod is on. */
package dev.ixvovex.client.mixin;

import static dev.ixvovex.TestServer.run;
import static dev.ixvovex.example.ClientSide.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.cosmetics.CosmeticsTag;
import dev.ixvovex.client.cosmetics.LocalPlayerTag;

import net.minecraft.class_10055;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/**
 * Reads the render state built for each player through ClientSide.state and checks the data
 * attached under LocalPlayerTag.KEY and CosmeticsTag.KEY. The local player carries the
 * LocalPlayerTag mark from the start, but gets CosmeticsTag data only after the rank command. Zoe,
 * joined with a hat in her JSON, gets the relayed cosmetics. Max, joined with null, gets none, and
 * turning modEnabled off removes Zoe's too.
 */
class LivingEntityRendererMixinTest {

    @Test
    void stampsOwnCosmeticsWhileUnlockedAndRelayedOnesOnOthers() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        ConfigManager.get().cosmetics.cape = "ocean";
        TestClient.join(server, "Zoe", "{\"hat\":\"cow\"}");
        TestClient.join(server, "Max", null);

        class_10055 own = state("Ich");
        assertEquals(Boolean.TRUE, own.getData(LocalPlayerTag.KEY));
        assertNull(own.getData(CosmeticsTag.KEY));
        run(server, null, "ixvovex rank set Ich booster");
        // A fresh state is built after the rank change, and it now carries the configured cape.
        assertEquals("ocean", state("Ich").getData(CosmeticsTag.KEY).cape);

        class_10055 zoe = state("Zoe");
        assertNull(zoe.getData(LocalPlayerTag.KEY));
        assertEquals("cow", zoe.getData(CosmeticsTag.KEY).hat);
        // Max joined with null JSON, so there is nothing relayed to attach.
        assertNull(state("Max").getData(CosmeticsTag.KEY));
        ConfigManager.get().general.modEnabled = false;
        assertNull(state("Zoe").getData(CosmeticsTag.KEY));
        server.stop();
    }
}
