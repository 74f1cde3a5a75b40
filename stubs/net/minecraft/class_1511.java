/* Stand-in for the game's end crystal (not the game itself): an entity with an age in ticks. */
package net.minecraft;

import java.util.UUID;

public class class_1511 extends class_1297 {

    public int field_7034;

    public class_1511() { super(UUID.randomUUID(), "End Crystal"); }
}
