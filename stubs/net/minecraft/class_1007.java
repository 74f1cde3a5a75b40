/* Stand-in for the game's player renderer (not the game itself): fills the player state and submits the name tag. */
package net.minecraft;

public class class_1007 extends class_922<class_742, class_10055, class_591> {

    /**
     * The context is ignored here, unlike the game, which builds the player model from it.
     */
    public class_1007(class_5617.class_5618 context) { super(new class_591()); }

    @Override
    public class_10055 method_55269() { return new class_10055(); }

    @Override
    public void method_62354(class_742 player, class_10055 state, float partial) {
        super.method_62354(player, state, partial);
        state.field_53337 = method_62426(player);
        state.field_53528 = player.method_5628();
        state.field_53333 = player.method_5767();
        state.field_53418 = player.method_6118(class_1304.field_6174);
        state.field_55309 = player.method_6118(class_1304.field_6169);
    }

    @Override
    public void method_3936(class_10055 state, class_4587 poses, class_11659 queue, class_12075 camera) {
        super.method_3936(state, poses, queue, camera);
        if (state.field_53337 != null) method_4213(state, poses, queue, camera);
    }

    public void method_4213(class_10055 state, class_4587 poses, class_11659 queue, class_12075 camera) {
        queue.submitLabel(poses, state.field_53337);
    }
}
