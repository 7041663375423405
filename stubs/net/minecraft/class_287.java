// Stand-in for Minecraft's BufferBuilder (intermediary class_287): collects one shape's vertices.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final List<class_9801.Vertex> vertices = new ArrayList<>();

    public class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    @Override public class_4588 method_22912(float x, float y, float z) {
        // A vertex given no UV keeps 0,0 here; Minecraft's builder throws when a format element is
        // missing.
        vertices.add(new class_9801.Vertex(x, y, z, 0f, 0f));
        return this;
    }

    @Override public class_4588 method_22913(float u, float v) {
        if (vertices.isEmpty()) throw new IllegalStateException("No vertex started");
        class_9801.Vertex last = vertices.remove(vertices.size() - 1);
        vertices.add(new class_9801.Vertex(last.x(), last.y(), last.z(), u, v));
        return this;
    }

    /** Finishes the shape. */
    public class_9801 method_60800() {
        return new class_9801(mode, format, List.copyOf(vertices));
    }
}
