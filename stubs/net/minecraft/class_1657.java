/* Stand-in for the game's player (not the game itself). */
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {

    public class_1657(UUID uuid, String name) {
        super(uuid, name);
    }
}
