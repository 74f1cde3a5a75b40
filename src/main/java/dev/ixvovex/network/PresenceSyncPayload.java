/*
 * Server to client: the receiving player's own effective rank and every active mod user with
 * theirs, as PlayerRank wire ids. Sent by PresenceRegistry.
 */
package dev.ixvovex.network;

import dev.ixvovex.IxvoVexMod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record PresenceSyncPayload(int selfRank, List<Entry> entries) implements class_8710 {

    public static final class_8710.class_9154<PresenceSyncPayload> TYPE =
            new class_8710.class_9154<>(IxvoVexMod.id("presence_sync"));
    public static final class_9139<class_2540, PresenceSyncPayload> CODEC =
            class_9139.method_56438(PresenceSyncPayload::write, PresenceSyncPayload::read);

    /** One active player and their effective rank's wire id. */
    public record Entry(UUID id, int rank) {}

    private void write(class_2540 buf) {
        buf.method_10804(selfRank);
        buf.method_10804(entries.size());
        for (Entry e : entries) {
            buf.method_10797(e.id());
            buf.method_10804(e.rank());
        }
    }

    private static PresenceSyncPayload read(class_2540 buf) {
        int self = buf.method_10816();
        int n = buf.method_10816();
        List<Entry> entries = new ArrayList<>(n);
        for (int i = 0; i < n; i++) entries.add(new Entry(buf.method_10790(), buf.method_10816()));
        return new PresenceSyncPayload(self, entries);
    }

    @Override
    public class_8710.class_9154<PresenceSyncPayload> method_56479() {
        return TYPE;
    }
}
