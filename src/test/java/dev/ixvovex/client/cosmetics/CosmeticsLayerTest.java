/* The cape and hat layer: the stamped cape and hat are drawn; nothing while locked; an elytra hides the cape. */
package dev.ixvovex.client.cosmetics;

import static dev.ixvovex.TestServer.run;
import static dev.ixvovex.example.ClientSide.state;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.example.ClientSide;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CosmeticsLayerTest {

    /** Vertices the layer draws on the player, by texture. */
    private static Map<String, Integer> drawn(String player) {
        class_11659 queue = new class_11659();
        new CosmeticsLayer(ClientSide.PLAYER_RENDERER).method_4199(new class_4587(), queue, 0xF000F0, state(player), 0, 0);
        Map<String, Integer> out = new HashMap<>();
        queue.buffers.byType.forEach((type, vc) -> out.put(type.texture().path(), vc.vertices.size()));
        return out;
    }

    @Test
    void drawsTheStampedCapeAndHat() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        ConfigManager.get().cosmetics.cape = "ocean";
        ConfigManager.get().cosmetics.hat = "wizard";
        run(server, null, "ixvovex rank set Ich booster");
        TestClient.join(server, "Zoe", "{\"cape\":\"galaxy\",\"hat\":\"tophat\"}");
        // a cape is 6 quads, the wizard hat 16 facets of 6 quads, the top hat 5 rings of 20
        assertEquals(Map.of("textures/cosmetics/capes/ocean.png", 24, "textures/cosmetics/wizard_hat.png", 384), drawn("Ich"));
        assertEquals(Map.of("textures/cosmetics/capes/galaxy.png", 24, "textures/cosmetics/white.png", 400), drawn("Zoe"));
        server.stop();
    }

    @Test
    void lockedDrawsNothingAndAnElytraHidesTheCape() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        ConfigManager.get().cosmetics.cape = "ocean";
        ConfigManager.get().cosmetics.hat = "cow";
        assertEquals(Map.of(), drawn("Ich"));
        run(server, null, "ixvovex rank set Ich booster");
        ClientSide.entity("Ich").worn.put(class_1304.field_6174, new class_1799(class_1802.field_8833));
        assertEquals(Map.of("textures/cosmetics/cow.png", 336), drawn("Ich"));
        server.stop();
    }
}
