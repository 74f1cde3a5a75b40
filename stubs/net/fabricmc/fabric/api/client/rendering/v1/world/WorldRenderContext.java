/*
 * Stand-in for Fabric API's world render context (not Fabric API itself): the world render state
 * with its camera, the pose stack and the vertex-consumer source of one frame.
 */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public final class WorldRenderContext {

    /** The game's world render state; only its camera state is used. */
    public static final class WorldState {
        public final class_12075 field_63082 = new class_12075();
    }

    private final WorldState worldState = new WorldState();
    private final class_4587 matrices = new class_4587();
    private final class_4597 consumers = new class_4597();

    public WorldState worldState() { return worldState; }

    public class_4587 matrices() { return matrices; }

    public class_4597 consumers() { return consumers; }
}
