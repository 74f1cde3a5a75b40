/*
 * The persistent ranks: UUID to (last known name, rank), kept in ixvovex-ranks.json under the
 * loader's config dir. load reads the file (at server start), every set writes it. A player who
 * joined once has an entry, so they are found by name even at NORMAL.
 */
package dev.ixvovex.rank;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public final class RankManager {

    /** One stored player. */
    public record Entry(UUID id, String name, PlayerRank rank) {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<UUID, Entry> ENTRIES = new LinkedHashMap<>();

    private RankManager() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("ixvovex-ranks.json");
    }

    /** Replaces what is held with the file's entries; none when there is no file. */
    public static synchronized void load() {
        ENTRIES.clear();
        try {
            if (!Files.exists(file())) return;
            for (Entry e : GSON.fromJson(Files.readString(file()), Entry[].class)) ENTRIES.put(e.id(), e);
        } catch (IOException | RuntimeException e) {
            System.err.println("[ixvovex] R\u00e4nge nicht lesbar: " + e.getMessage());
        }
    }

    /** The stored rank; NORMAL when unknown. */
    public static synchronized PlayerRank get(UUID id) {
        Entry e = ENTRIES.get(id);
        return e == null ? PlayerRank.NORMAL : e.rank();
    }

    /** Stores the player's name and rank and saves the file. */
    public static synchronized void set(UUID id, String name, PlayerRank rank) {
        ENTRIES.put(id, new Entry(id, name, rank));
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(ENTRIES.values()));
        } catch (IOException e) {
            System.err.println("[ixvovex] R\u00e4nge nicht gespeichert: " + e.getMessage());
        }
    }

    /** The entry with this name, ignoring case; null when unknown. */
    public static synchronized Entry findByName(String name) {
        for (Entry e : ENTRIES.values()) if (e.name().equalsIgnoreCase(name)) return e;
        return null;
    }

    /** Entries above NORMAL, highest rank first, then by name. */
    public static synchronized List<Entry> listRanked() {
        return ENTRIES.values().stream().filter(e -> e.rank() != PlayerRank.NORMAL)
                .sorted(Comparator.comparingInt((Entry e) -> -e.rank().level)
                        .thenComparing(Entry::name, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }
}
