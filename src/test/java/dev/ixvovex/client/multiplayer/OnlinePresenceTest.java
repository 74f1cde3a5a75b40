/* Cosmetics from one mod user's client to another's, through the server's relay, both ways. */
package dev.ixvovex.client.multiplayer;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.Gson;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.network.CosmeticsPayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/**
 * Zoe joins with a cape in her JSON, and OnlinePresence on Ich's side stores it under her UUID.
 * The test then checks the payloads Zoe received about Ich, and finally feeds in an empty payload
 * from Zoe, which must clear her entry.
 */
class OnlinePresenceTest {

    @Test
    void cosmeticsTravelBetweenModUsers() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        ConfigManager.get().cosmetics.aura = "star";
        class_3222 ich = server.method_3760().method_14566("Ich");
        class_3222 zoe = TestClient.join(server, "Zoe", "{\"cape\":\"galaxy\"}");
        assertEquals("galaxy", OnlinePresence.cosmetics(zoe.method_5667()).cape);

        run(server, null, "ixvovex rank set Ich booster");
        String own = new Gson().toJson(ConfigManager.get().cosmetics);
        // Zoe gets two payloads for Ich. The first, with empty JSON, comes before the rank
        // command. The second, once the rank unlocks Ich's cosmetics, carries their full Gson
        // form.
        assertEquals(List.of(new CosmeticsPayload(ich.method_5667(), ""), new CosmeticsPayload(ich.method_5667(), own)),
                zoe.received.stream().filter(CosmeticsPayload.class::isInstance).toList());

        // An empty JSON from Zoe clears her entry, so cosmetics returns null.
        ServerPlayNetworking.receive(zoe, new CosmeticsPayload(zoe.method_5667(), ""));
        assertNull(OnlinePresence.cosmetics(zoe.method_5667()));
        server.stop();
    }
}
