/*
 * Records the players whose name tags the name-tag hooks have badged since joining.
 */
package dev.ixvovex.client.multiplayer;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class NametagHook {

    private static final Set<UUID> BADGED = ConcurrentHashMap.newKeySet();

    private NametagHook() {}

    public static void mark(UUID id) {
        BADGED.add(id);
    }

    public static void reset() {
        BADGED.clear();
    }
}
