/*
 * Stand-in for the game's vertex consumer (not the game itself): records every vertex it gets in
 * `vertices`, its position already through the pose, with colour and overlay.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class class_4588 {

    /** One vertex as the consumer got it. */
    public static final class Vertex {
        public final float x, y, z;
        public int argb = -1, overlay;

        Vertex(Vector3f p) {
            x = p.x;
            y = p.y;
            z = p.z;
        }
    }

    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex last() { return vertices.get(vertices.size() - 1); }

    /** Starts a vertex at (x, y, z) through the entry's position matrix. */
    public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
        vertices.add(new Vertex(pose.method_23761().transformPosition(x, y, z, new Vector3f())));
        return this;
    }

    public class_4588 method_39415(int argb) { last().argb = argb; return this; }

    public class_4588 method_22913(float u, float v) { return this; }

    public class_4588 method_22922(int overlay) { last().overlay = overlay; return this; }

    public class_4588 method_60803(int light) { return this; }

    /** Texture, light and normal are taken and not kept. */
    public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) { return this; }

    /** The vertex count and the centre of the vertices. */
    @Override
    public String toString() {
        float x = 0, y = 0, z = 0;
        for (Vertex v : vertices) { x += v.x; y += v.y; z += v.z; }
        int n = Math.max(1, vertices.size());
        return String.format("%d vertices around %.2f %.2f %.2f", vertices.size(), x / n, y / n, z / n);
    }
}
