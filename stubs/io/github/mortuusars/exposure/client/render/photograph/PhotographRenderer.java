// Stand-in for Exposure's photograph renderer; no image data exists here, so nothing is drawn.
package io.github.mortuusars.exposure.client.render.photograph;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public class PhotographRenderer {
    /** Draws the photograph's image; returns false when there is none to draw. */
    public boolean render(class_1799 stack, boolean renderPaper, boolean renderBackside, class_4587 matrices,
                          class_4597 vertexConsumers, int light, int r, int g, int b, int a) {
        return false;
    }
}
