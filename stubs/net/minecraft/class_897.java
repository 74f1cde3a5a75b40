/*
 * Stand-in for the game's entity renderer (not the game itself): makes and fills a render state,
 * answers the visibility check and gives the entity's name-tag text.
 */
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {

    /** Sky light 15, block light 0. */
    public static final int DAYLIGHT = 0xF00000;

    public abstract S method_55269();

    /** A new render state filled for this frame. */
    public final S method_62425(T entity, float partial) {
        S state = method_55269();
        method_62354(entity, state, partial);
        return state;
    }

    /** The game also tests the frustum; the stand-in has none, so every entity is in view. */
    public boolean method_3933(T entity, class_4604 frustum, double camX, double camY, double camZ) { return true; }

    public void method_62354(T entity, S state, float partial) {
        class_243 p = entity.method_30950(partial);
        state.x = p.field_1352;
        state.y = p.field_1351;
        state.z = p.field_1350;
        state.field_61820 = DAYLIGHT;
        state.field_61821 = 0;
    }

    public class_2561 method_62426(T entity) { return entity.method_5477(); }
}
