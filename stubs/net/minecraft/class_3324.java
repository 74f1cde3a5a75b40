/* Stand-in for the game's player list (not the game itself). */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {

    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    /** The online player with this name, ignoring case; null when none. */
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.name.equalsIgnoreCase(name)) return p;
        return null;
    }
}
