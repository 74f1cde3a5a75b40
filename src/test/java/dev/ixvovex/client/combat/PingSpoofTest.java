/* Ping spoof answers each held keep-alive on the client tick once, and only once its own delay has passed. */
package dev.ixvovex.client.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvovex.client.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2535;
import net.minecraft.class_2827;

import org.junit.jupiter.api.Test;

class PingSpoofTest {

    @Test
    void eachKeepAliveIsAnsweredOnceAfterTheDelay() throws Exception {
        ConfigManager.get().combat.pingSpoofDelay = 200;
        class_2535 connection = new class_2535();
        long start = System.currentTimeMillis();
        PingSpoof.delayKeepAlive(connection, 1);
        Thread.sleep(100);
        PingSpoof.delayKeepAlive(connection, 2);
        List<Long> answeredAfter = new ArrayList<>();
        while (System.currentTimeMillis() - start < 500) {
            PingSpoof.tick();
            while (answeredAfter.size() < connection.sent.size()) answeredAfter.add(System.currentTimeMillis() - start);
            Thread.sleep(5);
        }
        assertEquals(List.of(new class_2827(1), new class_2827(2)), connection.sent);
        assertTrue(answeredAfter.get(0) >= 200 && answeredAfter.get(1) >= 300, answeredAfter::toString);
    }
}
