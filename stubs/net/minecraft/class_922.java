/*
 * Stand-in for the game's living entity renderer (not the game itself): holds the model and the
 * layers drawn on it, fills the living part of the state, and gives the overlay coordinates.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        extends class_897<T, S> implements class_3883<S, M> {

    protected final M field_4737;
    public final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    protected class_922(M model) { field_4737 = model; }

    @Override
    public M method_4038() { return field_4737; }

    public boolean method_4046(class_3887<S, M> layer) { return field_4738.add(layer); }

    @Override
    public void method_62354(T entity, S state, float partial) {
        super.method_62354(entity, state, partial);
        method_62355(entity, state, partial);
    }

    public void method_62355(T entity, S state, float partial) { state.hurt = entity.field_6235 > 0; }

    /** Packed overlay: u from the white flash, v 3 while hurt and 10 otherwise. */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return class_4608.method_23625((int) (whiteOverlayProgress * 15), state.hurt ? 3 : 10);
    }

    /** Draws the entity: here only its layers, the model itself draws nothing. */
    public void method_3936(S state, class_4587 poses, class_11659 queue, class_12075 camera) {
        for (class_3887<S, M> layer : field_4738) layer.method_4199(poses, queue, state.field_61820, state, 0f, 0f);
    }
}
