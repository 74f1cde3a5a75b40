/*
 * Stand-in for the game's client world (not the game itself): the players and other entities the
 * example adds, its level data with the day time, and every particle added, recorded in `particles`.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_638 {

    /** One added particle: its type and where it is on the ground plane. */
    public record Particle(class_2394 type, double x, double z) {}

    public final List<class_742> players = new ArrayList<>();
    public final List<class_1297> others = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final class_5271 levelData = new class_5271();
    /** Solid blocks the example places; they block the line of sight. */
    public final Set<class_2338> solid = new HashSet<>();

    public List<class_742> method_18456() { return players; }

    /** The entity with that numeric id, null when none. */
    public class_1297 method_8469(int id) {
        for (class_1297 e : players) if (e.method_5628() == id) return e;
        for (class_1297 e : others) if (e.method_5628() == id) return e;
        return null;
    }

    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, x, z));
    }

    /** Stand-in for the client world's level data: the time of day in ticks, days included. */
    public static class class_5271 {
        public long timeOfDay;

        public long method_217() { return timeOfDay; }
    }
}
