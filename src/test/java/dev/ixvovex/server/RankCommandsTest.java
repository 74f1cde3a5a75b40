/* The /ixvovex rank commands run through the dispatcher: each subcommand, then the hierarchy and the list cap. */
package dev.ixvovex.server;

import static dev.ixvovex.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ixvovex.TestServer;
import dev.ixvovex.rank.PlayerRank;
import dev.ixvovex.rank.RankManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RankCommandsTest {

    private MinecraftServer server;
    private class_3222 alex;

    @BeforeEach
    void start() throws Exception {
        server = TestServer.start();
        alex = server.join("Alex", false);
    }

    @AfterEach
    void stop() { server.stop(); }

    @Test
    void setStoresTheRank() throws Exception {
        // The name is typed in lower case, yet the reply uses the stored spelling Alex; the rank
        // id is matched regardless of case, since VIP here and booster below both work.
        assertEquals(List.of("Alex hat jetzt den Rang VIP."), run(server, null, "ixvovex rank set alex VIP"));
        // The reply alone is not trusted: the stored rank for Alex's UUID is checked as well.
        assertEquals(PlayerRank.VIP, RankManager.get(alex.method_5667()));
    }

    @Test
    void getAnswersTheStoredRank() throws Exception {
        run(server, null, "ixvovex rank set Alex booster");
        // Alex leaves before the lookup, so get must find him among known players rather than
        // online ones; ALEX also checks that names are matched without regard to case.
        server.leave(alex);
        assertEquals(List.of("Alex hat den Rang Booster."), run(server, null, "ixvovex rank get ALEX"));
    }

    @Test
    void removeSetsNormal() throws Exception {
        run(server, null, "ixvovex rank set Alex vip");
        // remove answers exactly as a set to Normal would.
        assertEquals(List.of("Alex hat jetzt den Rang Normal."), run(server, null, "ixvovex rank remove Alex"));
        // Normal players are left out of the list, so after the removal nobody remains to show.
        assertEquals(List.of("Keine Spieler mit besonderem Rang (alle sind Normal)."), run(server, null, "ixvovex rank list"));
    }

    @Test
    void listShowsHighestFirst() throws Exception {
        run(server, null, "ixvovex rank set Alex vip");
        server.join("bea", false);
        run(server, null, "ixvovex rank set bea owner");
        // bea was set after Alex but comes first, so the list is ordered by rank, highest first,
        // under a header counting the entries.
        assertEquals(List.of("Raenge (2):\nbea: Owner\nAlex: VIP"), run(server, null, "ixvovex rank list"));
    }

    @Test
    void completionOffersNamesThenRanks() throws Exception {
        // Anna has a stored rank but never joined, yet is offered; Bob is online but does not
        // start with a, so he is filtered out.
        RankManager.set(UUID.randomUUID(), "Anna", PlayerRank.VIP);
        server.join("Bob", false);
        class_2168 console = new class_2168(server, null);
        // The typed a matches Alex and Anna, so the prefix is compared regardless of case.
        assertEquals(List.of("Alex", "Anna"), server.dispatcher.getCompletionSuggestions("ixvovex rank set a", console).getList());
        // After a complete name, the rank ids are offered from lowest to highest, the reverse of
        // the order in the error text below.
        assertEquals(List.of("normal", "booster", "vip", "manager", "admin", "owner"),
                server.dispatcher.getCompletionSuggestions("ixvovex rank set Alex ", console).getList());
    }

    @Test
    void unknownRankAndNameAreRefused() throws Exception {
        assertEquals(List.of("[Fehler] Unbekannter Rang. Erlaubt: owner, admin, manager, vip, booster, normal."),
                run(server, null, "ixvovex rank set Alex king"));
        // Nobody is neither online nor stored, so the lookup fails with the unknown-name error.
        assertEquals(List.of("[Fehler] Spieler 'Nobody' ist unbekannt (muss online sein oder schon einmal gejoint sein)."),
                run(server, null, "ixvovex rank get Nobody"));
    }

    /** Actor rank, target's rank, new rank, allowed: Owner grants up to Admin below Owner, Admin/Manager up to VIP below Admin. */
    @Test
    void hierarchyDecidesWhoMayChangeWhom() throws Exception {
        // Traced from the rows: an Owner may set an Admin to Admin but may neither grant Owner nor
        // touch another Owner; an Admin or Manager may grant VIP to a lower rank but may not grant
        // Manager or change an equal Admin.
        Object[][] cases = {
            {PlayerRank.OWNER, PlayerRank.ADMIN, PlayerRank.ADMIN, true},
            {PlayerRank.OWNER, PlayerRank.NORMAL, PlayerRank.OWNER, false},
            {PlayerRank.OWNER, PlayerRank.OWNER, PlayerRank.NORMAL, false},
            {PlayerRank.ADMIN, PlayerRank.MANAGER, PlayerRank.VIP, true},
            {PlayerRank.MANAGER, PlayerRank.NORMAL, PlayerRank.VIP, true},
            {PlayerRank.ADMIN, PlayerRank.NORMAL, PlayerRank.MANAGER, false},
            {PlayerRank.ADMIN, PlayerRank.ADMIN, PlayerRank.NORMAL, false},
        };
        // Both ranks are reset before each row, so no row depends on the one before it.
        class_3222 actor = server.join("Mod", false);
        for (Object[] c : cases) {
            RankManager.set(actor.method_5667(), "Mod", (PlayerRank) c[0]);
            RankManager.set(alex.method_5667(), "Alex", (PlayerRank) c[1]);
            PlayerRank to = (PlayerRank) c[2];
            List<String> out = run(server, actor, "ixvovex rank set Alex " + to.id);
            // A row counts as allowed only when the reply is exactly the success line; the
            // assertion message carries the actor's rank and the reply.
            assertEquals(c[3], out.equals(List.of("Alex hat jetzt den Rang " + to.label + ".")), c[0] + " " + out);
        }
        RankManager.set(actor.method_5667(), "Mod", PlayerRank.ADMIN);
        RankManager.set(alex.method_5667(), "Alex", PlayerRank.NORMAL);
        // The refusal names the target's current rank and the rank that was asked for.
        assertEquals(List.of("[Fehler] Du darfst den Rang von Alex (Normal) nicht auf Owner setzen."),
                run(server, actor, "ixvovex rank set Alex owner"));
        // A licence tier gives no command rights: authority is the stored rank.
        RankManager.set(actor.method_5667(), "Mod", PlayerRank.VIP);
        // Even with an Owner licence valid for a minute, the stored rank VIP is refused every
        // subcommand, including the read-only list and get.
        PresenceRegistry.setLicense(actor.method_5667(), PlayerRank.OWNER, System.currentTimeMillis() + 60_000);
        for (String line : List.of("list", "get Alex", "set Alex vip", "remove Alex")) {
            assertEquals(List.of("[Fehler] Daf\u00fcr hast du keine Berechtigung."), run(server, actor, "ixvovex rank " + line));
        }
    }

    @Test
    void listShowsFortyEntriesThenAMarker() throws Exception {
        // Forty VIP entries are named p100 to p139; Alex stays Normal and is not listed.
        for (int i = 0; i < 40; i++) RankManager.set(UUID.randomUUID(), "p" + (100 + i), PlayerRank.VIP);
        String forty = run(server, null, "ixvovex rank list").get(0);
        // The header plus 40 entries make 41 lines, so 40 entries fit without a marker.
        assertEquals(41, forty.split("\n").length);
        RankManager.set(UUID.randomUUID(), "p999", PlayerRank.VIP);
        String more = run(server, null, "ixvovex rank list").get(0);
        assertEquals("Raenge (41):", more.split("\n")[0]);
        // For p139 to be the last entry shown and p999 the one cut, entries of equal rank must
        // come in name order; the header still counts all 41.
        assertEquals("p139: VIP\n... und weitere", more.substring(more.indexOf("p139")));
    }
}
