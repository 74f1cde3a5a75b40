/* Presence payloads as mod users join: who is listed with which rank, and a licence tier until its deadline. */
package dev.ixvovex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.TestServer;
import dev.ixvovex.network.CosmeticsPayload;
import dev.ixvovex.network.PresenceSyncPayload;
import dev.ixvovex.network.PresenceSyncPayload.Entry;
import dev.ixvovex.rank.PlayerRank;
import dev.ixvovex.rank.RankManager;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Players join through modUser, which sends the empty CosmeticsPayload a mod client sends, or
 * through a plain join for a player without the mod. Each test reads the latest
 * PresenceSyncPayload a player got. Ranks change through RankManager.set and licences through
 * PresenceRegistry.setLicense, and onRankChanged makes the registry push fresh payloads.
 */
class PresenceRegistryTest {

    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception { server = TestServer.start(); }

    @AfterEach
    void stop() { server.stop(); }

    /** A mod user joins and sends its cosmetics, as its client does. */
    private class_3222 modUser(String name) {
        class_3222 p = server.join(name, true);
        ServerPlayNetworking.receive(p, new CosmeticsPayload(p.method_5667(), ""));
        return p;
    }

    private static PresenceSyncPayload last(class_3222 p) {
        List<PresenceSyncPayload> got = p.received.stream()
                .filter(PresenceSyncPayload.class::isInstance).map(PresenceSyncPayload.class::cast).toList();
        // The newest payload is the one checked. get throws when none arrived.
        return got.get(got.size() - 1);
    }

    @Test
    void modUsersAreListedWithTheirRanks() {
        class_3222 alex = modUser("Alex");
        RankManager.set(alex.method_5667(), "Alex", PlayerRank.VIP);
        // Bob joins without the mod, so he is not listed and receives nothing.
        class_3222 bob = server.join("Bob", false);
        class_3222 cleo = modUser("Cleo");
        // The numbers follow the PlayerRank order seen in FeaturesTest: normal 0, booster 1, vip
        // 2, admin 4. Cleo's own rank is 0, and the list holds Alex at 2 and Cleo at 0.
        assertEquals(new PresenceSyncPayload(0, List.of(new Entry(alex.method_5667(), 2), new Entry(cleo.method_5667(), 0))),
                last(cleo));
        // Alex, already online, is sent the same list Cleo gets.
        assertEquals(last(cleo).entries(), last(alex).entries());
        assertEquals(List.of(), bob.received);
    }

    @Test
    void licenceRaisesTheRankUntilItsDeadline() {
        class_3222 alex = modUser("Alex");
        RankManager.set(alex.method_5667(), "Alex", PlayerRank.BOOSTER);
        // With the deadline a minute ahead, ADMIN (4) outranks the stored BOOSTER and shows in
        // both selfRank and the list.
        PresenceRegistry.setLicense(alex.method_5667(), PlayerRank.ADMIN, System.currentTimeMillis() + 60_000);
        PresenceRegistry.onRankChanged(server);
        assertEquals(new PresenceSyncPayload(4, List.of(new Entry(alex.method_5667(), 4))), last(alex));

        // A deadline already passed falls back to the stored BOOSTER, which is 1.
        PresenceRegistry.setLicense(alex.method_5667(), PlayerRank.ADMIN, System.currentTimeMillis() - 1);
        PresenceRegistry.onRankChanged(server);
        assertEquals(1, last(alex).selfRank());
        // A licence at or below the stored rank never lowers it.
        PresenceRegistry.setLicense(alex.method_5667(), PlayerRank.NORMAL, System.currentTimeMillis() + 60_000);
        assertEquals(PlayerRank.BOOSTER, PresenceRegistry.effective(alex.method_5667()));
    }
}
