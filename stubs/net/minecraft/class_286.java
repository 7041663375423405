// Stand-in for Minecraft's BufferRenderer (intermediary class_286): records each drawn shape instead of drawing it.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    /** Every shape drawn so far; read it and clear it as needed. */
    public static final List<Shape> DRAWN = new ArrayList<>();

    public static void method_43433(class_9801 buffer) {
        DRAWN.add(new Shape(RenderSystem.shaderTextures[0], buffer.mode(), buffer.vertices()));
    }

    /** One drawn shape: the texture bound to unit 0 at the time and its transformed vertices. */
    public record Shape(class_2960 texture, class_293.class_5596 mode, List<class_9801.Vertex> vertices) {
    }
}
