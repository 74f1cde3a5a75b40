/* Stand-in for the game's local player (not the game itself). */
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {

    public class_746(UUID uuid, String name) { super(uuid, name); }
}
