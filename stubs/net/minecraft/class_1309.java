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

    /**
     * Line of sight: no solid block of the client world (the stand-in's only world) on the line
     * between both entities' eyes, 1.62 above their feet, probed every tenth of a block.
     */
    public boolean method_6057(class_1297 other) {
        class_638 world = class_310.method_1551().field_1687;
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 10);
        for (int i = 0; world != null && i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            if (world.solid.contains(class_2338.of(x + dx * t, y + 1.62 + dy * t, z + dz * t))) return false;
        }
        return true;
    }
}
