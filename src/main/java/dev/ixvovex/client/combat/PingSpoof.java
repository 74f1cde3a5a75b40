/*
 * Ping spoof: KeepAliveMixin hands it the server's keep-alives instead of answering them, and the
 * client tick answers each one combat.pingSpoofDelay milliseconds after it came, so the ping the
 * server measures goes up by that much. Unlocked by Features.combat(), switched by
 * combat.pingSpoof; while off, vanilla answers at once.
 */
package dev.ixvovex.client.combat;

import dev.ixvovex.client.config.ConfigManager;
import dev.ixvovex.client.rank.Features;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2535;
import net.minecraft.class_2827;

public final class PingSpoof {

    /** A keep-alive waiting for its answer, due at {@code dueMs} (wall clock). */
    private record Held(class_2535 connection, long id, long dueMs) {}

    /** Filled by the network handler, emptied by the client tick. */
    private static final List<Held> HELD = new ArrayList<>();

    private PingSpoof() {}

    public static boolean active() {
        return Features.combat() && ConfigManager.get().combat.pingSpoof;
    }

    /** Holds the keep-alive {@code id} to be answered on {@code connection} after the delay. */
    public static synchronized void delayKeepAlive(class_2535 connection, long id) {
        HELD.add(new Held(connection, id, System.currentTimeMillis() + ConfigManager.get().combat.pingSpoofDelay));
    }

    /** Client tick: answers every held keep-alive whose delay has passed. */
    public static synchronized void tick() {
        long now = System.currentTimeMillis();
        HELD.removeIf(h -> {
            if (h.dueMs() > now) return false;
            h.connection().method_10743(new class_2827(h.id()));
            return true;
        });
    }
}
