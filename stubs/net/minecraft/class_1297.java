/*
 * Stand-in for the game's entity (not the game itself): a UUID, a name, a numeric id and a
 * position the example sets, with the previous tick's position for interpolation.
 */
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    private static int nextId = 1;

    public final UUID uuid;
    public final String name;
    public final int id = nextId++;
    public double x, y, z;
    public double prevX, prevY, prevZ;
    public boolean invisible;

    public class_1297(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    /** Moves the entity, keeping the old position as the previous tick's. */
    public void setPos(double x, double y, double z) {
        prevX = this.x; prevY = this.y; prevZ = this.z;
        this.x = x; this.y = y; this.z = z;
    }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public boolean method_5767() { return invisible; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public int method_5628() { return id; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_243 method_30950(float partial) {
        return new class_243(prevX + (x - prevX) * partial, prevY + (y - prevY) * partial,
                prevZ + (z - prevZ) * partial);
    }
}
