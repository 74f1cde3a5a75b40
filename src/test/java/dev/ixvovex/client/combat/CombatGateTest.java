/* The rank gate: as VIP every combat tweak acts, as NORMAL none does; culling and the time override act for both. */
package dev.ixvovex.client.combat;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;
import dev.ixvovex.client.sky.TimeOverride;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CombatGateTest {

    @Test
    void combatNeedsVipWhileCullingAndTimeDoNot() throws Exception {
        MinecraftServer server = TestClient.start("Ich");
        IxvoVexConfig.Combat c = ConfigManager.get().combat;
        c.blockOutline = c.pingSpoof = c.armorHit = c.totemCounter = c.swingSpeedEnabled = c.entityCulling = true;
        c.swingSpeed = 2f;
        ConfigManager.get().sky.timeOverride = true;
        class_1297 far = new class_1297(UUID.randomUUID(), "Weit");
        far.setPos(100, 0, 0);
        List<String> rows = new ArrayList<>();
        for (String rank : List.of("normal", "vip")) {
            run(server, null, "ixvovex rank set Ich " + rank);
            TotemCounter.onPop();
            rows.add(rank + ": " + BlockOutline.active() + " " + PingSpoof.active() + " " + ArmorHit.enabled() + " "
                    + CombatTweaks.swingSpeed() + " " + class_310.method_1551().field_1724.actionBar + " | "
                    + FpsBoost.hideEntity(far, 0, 0, 0) + " " + TimeOverride.apply(24_000));
        }
        assertEquals(List.of("normal: false false false 1.0 null | true 30000",
                "vip: true true true 2.0 Totems verbraucht: 1 | true 30000"), rows);
    }
}
