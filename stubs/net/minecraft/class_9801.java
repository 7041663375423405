// Stand-in for Minecraft's BuiltBuffer (intermediary class_9801): a finished shape ready to draw.
package net.minecraft;

import java.util.List;

public record class_9801(class_293.class_5596 mode, class_293 format, List<Vertex> vertices) {

    /** A vertex position with its texture coordinates. */
    public record Vertex(float x, float y, float z, float u, float v) {
    }
}
