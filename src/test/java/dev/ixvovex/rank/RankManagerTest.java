/* The rank store across a server restart, and a joining player keeping their rank. */
package dev.ixvovex.rank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.TestServer;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/**
 * Sets Alex's rank, stops the server and starts a brand-new MinecraftServer, so the rank must come
 * back from the store and survive Alex joining again.
 */
class RankManagerTest {

    @Test
    void ranksSurviveARestartAndAJoin() throws Exception {
        MinecraftServer server = TestServer.start();
        server.join("Alex", false);
        TestServer.run(server, null, "ixvovex rank set Alex vip");
        server.stop();

        server = new MinecraftServer();
        server.start();
        // offlineId gives the same UUID Alex had before the restart.
        UUID alex = MinecraftServer.offlineId("Alex");
        assertEquals(List.of(new RankManager.Entry(alex, "Alex", PlayerRank.VIP)), RankManager.listRanked());
        server.join("Alex", false);
        assertEquals(PlayerRank.VIP, RankManager.get(alex));
        server.join("Bo", false);
        // The lower-case bo finds the entry named Bo.
        assertEquals("Bo", RankManager.findByName("bo").name());
        server.stop();
    }
}
