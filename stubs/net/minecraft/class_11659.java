/*
 * Stand-in for the game's render command queue (not the game itself): runs each draw callback at
 * once with the recording consumer of its render type (in `buffers`), and records the name tags
 * submitted (in `labels`).
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {

    public final class_4597 buffers = new class_4597();
    public final List<String> labels = new ArrayList<>();

    public void method_73483(class_4587 poses, class_12249 type, Custom callback) {
        callback.render(new class_4587.class_4665(new org.joml.Matrix4f(poses.method_23760().method_23761())),
                buffers.method_73477(type));
    }

    /** The game's name-tag submit, recorded as its text. */
    public void submitLabel(class_4587 poses, class_2561 text) { labels.add(text.getString()); }

    /** A draw callback: gets the pose and the consumer to draw into. */
    public interface Custom {
        void render(class_4587.class_4665 pose, class_4588 consumer);
    }
}
