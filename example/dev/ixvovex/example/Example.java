/*
 * The example: does the game's part and no more. It starts the stand-in loader on fabric.mod.json
 * (so the mod starts as in the game) and a stand-in server, then reads lines from standard input
 * and prints what the mod answered and every payload each player received, decoded. "help" lists
 * the lines. Each area adds its lines to LINES (first word -> handler); bulky area code goes in its
 * own file with a register method called from main.
 */
package dev.ixvovex.example;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ixvovex.network.CosmeticsPayload;
import dev.ixvovex.network.PresenceSyncPayload;
import dev.ixvovex.rank.PlayerRank;
import dev.ixvovex.server.PresenceRegistry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class Example {

    /** Runs one input line; {@code rest} is the line after its first word. */
    public interface Line { void run(String rest) throws Exception; }

    public record Entry(String usage, Line handler) {}

    /** Every line the example understands, by first word. */
    public static final Map<String, Entry> LINES = new LinkedHashMap<>();
    public static final MinecraftServer SERVER = new MinecraftServer();
    /** Names of every player seen, to print names instead of UUIDs. */
    public static final Map<UUID, String> NAMES = new LinkedHashMap<>();

    private Example() {}

    public static void add(String word, String usage, Line handler) { LINES.put(word, new Entry(usage, handler)); }

    /** Makes a line run its handler, then {@code extra}. */
    static void after(String word, Line extra) {
        Entry e = LINES.get(word);
        add(word, e.usage(), rest -> {
            e.handler().run(rest);
            extra.run(rest);
        });
    }

    public static void main(String[] args) throws Exception {
        StandInLoader.start(false);
        SERVER.start();
        add("help", "- diese Liste", rest -> LINES.forEach((w, e) -> System.out.println("  " + w + " " + e.usage())));
        add("join", "NAME [mod [COSMETICS_JSON]] - ein Spieler joint, mit Mod sendet er seine Cosmetics", Example::join);
        add("leave", "NAME - ein Spieler geht", rest -> SERVER.leave(player(rest)));
        add("/", "BEFEHL - als Konsole, z.B. /ixvovex rank list", rest -> command(new class_2168(SERVER, null), rest));
        add("as", "NAME /BEFEHL - als Spieler", rest -> {
            String[] w = rest.split(" ", 2);
            command(new class_2168(SERVER, player(w[0])), w[1].substring(1));
        });
        add("complete", "/TEILBEFEHL - Vervollst\u00e4ndigung, z.B. complete /ixvovex rank set A", rest ->
                System.out.println("  Vorschl\u00e4ge: " + SERVER.dispatcher.getCompletionSuggestions(
                        rest.substring(1), new class_2168(SERVER, null)).getList()));
        add("licence", "NAME RANG SEKUNDEN - zeitlich begrenzte Lizenz", rest -> {
            String[] w = rest.split(" ");
            PlayerRank rank = PlayerRank.fromId(w[1]);
            if (rank == null) {
                System.out.println("  Unbekannter Rang. Erlaubt: owner, admin, manager, vip, booster, normal.");
                return;
            }
            PresenceRegistry.setLicense(MinecraftServer.offlineId(w[0]), rank,
                    System.currentTimeMillis() + Long.parseLong(w[2]) * 1000);
            PresenceRegistry.onRankChanged(SERVER);
        });
        add("wait", "MS - wartet", rest -> Thread.sleep(Long.parseLong(rest)));
        // Areas register their lines here (HudLines adds to CosmeticsLines' render, CombatLines to HudLines' tick).
        ClientSide.register();
        CosmeticsLines.register();
        HudLines.register();
        CombatLines.register();

        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            line = line.replaceFirst("\\s+#.*", ""); // a comment after the line
            String word = line.startsWith("/") ? "/" : line.split(" ", 2)[0];
            Entry entry = LINES.get(word);
            try {
                if (entry == null) System.out.println("  Unbekannte Zeile, siehe help");
                else entry.handler().run(line.substring(Math.min(line.length(), word.length() + (word.equals("/") ? 0 : 1))));
            } catch (Exception e) {
                System.out.println("  Fehler: " + e);
            }
            remoteClients();
            printReceived();
        }
        SERVER.stop();
        System.exit(0); // also ends the web stand-in
    }

    private static void join(String rest) {
        String[] w = rest.split(" ", 3);
        boolean mod = w.length > 1 && w[1].equals("mod");
        class_3222 p = SERVER.join(w[0], mod);
        NAMES.put(p.method_5667(), w[0]);
        if (mod) REMOTE.put(p.method_5667(), new Remote(w.length > 2 ? w[2] : ""));
        else REMOTE.remove(p.method_5667());
    }

    /** A remote mod user's client: its cosmetics JSON and whether its synced rank unlocks them (null before it sent). */
    private static final class Remote {
        final String cosmetics;
        Boolean unlocked;

        Remote(String cosmetics) { this.cosmetics = cosmetics; }
    }

    private static final Map<UUID, Remote> REMOTE = new HashMap<>();

    /**
     * Each remote mod user's client reads the presence payloads it received and, as the mod's client
     * does, sends its cosmetics while its rank unlocks them (Booster and up), else an empty payload,
     * once it joined and again whenever a sync changes that.
     */
    private static void remoteClients() {
        for (class_3222 p : SERVER.method_3760().method_14571()) {
            Remote r = REMOTE.get(p.method_5667());
            if (r == null) continue;
            Boolean unlocked = r.unlocked;
            for (class_8710 payload : p.received) {
                if (payload instanceof PresenceSyncPayload sync) unlocked = PlayerRank.fromWire(sync.selfRank()).level >= PlayerRank.BOOSTER.level;
            }
            if (unlocked == null || unlocked.equals(r.unlocked)) continue;
            r.unlocked = unlocked;
            ServerPlayNetworking.receive(p, new CosmeticsPayload(p.method_5667(), unlocked ? r.cosmetics : ""));
        }
    }

    public static class_3222 player(String name) {
        class_3222 p = SERVER.method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException("nicht online: " + name);
        return p;
    }

    private static void command(class_2168 source, String line) {
        try {
            SERVER.dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.out.add("[Fehler] " + e.getMessage());
        }
        source.out.forEach(s -> System.out.println("  " + s.replace("\n", "\n  ")));
    }

    /** Prints and forgets what each online player received. */
    private static void printReceived() {
        for (class_3222 p : SERVER.method_3760().method_14571()) {
            for (class_8710 payload : p.received) System.out.println("  " + p.name + " <- " + describe(payload));
            p.received.clear();
        }
    }

    private static String describe(class_8710 payload) {
        if (payload instanceof PresenceSyncPayload sync) {
            return "Presence: selbst " + PlayerRank.fromWire(sync.selfRank()).label + "; aktiv: " + sync.entries().stream()
                    .map(e -> name(e.id()) + " " + PlayerRank.fromWire(e.rank()).label).collect(Collectors.joining(", ", "", sync.entries().isEmpty() ? "(niemand)" : ""));
        }
        if (payload instanceof CosmeticsPayload c) return "Cosmetics von " + name(c.player()) + ": " + c.cosmetics();
        return payload.toString();
    }

    public static String name(UUID id) { return NAMES.getOrDefault(id, id.toString()); }
}
