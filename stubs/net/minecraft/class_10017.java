/*
 * Stand-in for the game's entity render state (not the game itself): position, light, outline
 * colour, and the data Fabric API lets mods attach by key.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

public class class_10017 {

    public double x, y, z;
    /** Packed light. */
    public int field_61820;
    /** Outline colour, 0 for none. */
    public int field_61821;
    private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

    public <T> void setData(RenderStateDataKey<T> key, T value) { data.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T getData(RenderStateDataKey<T> key) { return (T) data.get(key); }
}
