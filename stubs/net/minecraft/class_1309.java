/* Stand-in for the game's living entity (not the game itself). */
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {

    /** Ticks left of the hurt flash, 0 when not hurt. */
    public int field_6235;

    public class_1309(UUID uuid, String name) {
        super(uuid, name);
    }

    /** Hand-swing duration in ticks, as the game gives it without effects. */
    public int method_6028() { return 6; }
}
