/* The cull distance: others farther than it from the camera are hidden, the local player never is. */
package dev.ixvovex.client.combat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvovex.client.TestClient;
import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.config.IxvoVexConfig;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class FpsBoostTest {

    @Test
    void hidesOnlyOthersBeyondTheDistance() throws Exception {
        TestClient.start("Ich");
        IxvoVexConfig.Combat c = ConfigManager.get().combat;
        c.cullDistance = 10;
        class_1297 other = new class_1297(UUID.randomUUID(), "Anderer");
        other.setPos(6, 8, 0);
        class_746 self = class_310.method_1551().field_1724;
        self.setPos(50, 0, 0);
        assertFalse(FpsBoost.hideEntity(other, 0, -1, 0), "culling off");
        c.entityCulling = true;
        assertFalse(FpsBoost.hideEntity(other, 0, 0, 0), "exactly at the distance");
        assertTrue(FpsBoost.hideEntity(other, 0, -0.01, 0), "just beyond, height counts");
        assertFalse(FpsBoost.hideEntity(self, 0, 0, 0), "the local player");
    }
}
