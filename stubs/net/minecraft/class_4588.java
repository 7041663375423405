// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): takes vertices one attribute at a time.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    /** Starts a vertex at an already transformed position. */
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_22913(float u, float v);

    /** Starts a vertex at a position transformed by the matrix. */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }
}
