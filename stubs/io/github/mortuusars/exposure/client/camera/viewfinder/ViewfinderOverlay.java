// Stand-in for Exposure's viewfinder overlay: the dark frame around the camera's view.
package io.github.mortuusars.exposure.client.camera.viewfinder;

import io.github.mortuusars.exposure.world.camera.Camera;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public class ViewfinderOverlay {
    private static final int SHADE = 0xFF000000;
    private static final int EDGE = 0xFF3A3A3A;

    protected final Camera camera;

    public ViewfinderOverlay(Camera camera) {
        this.camera = camera;
    }

    /** Shades the screen outside a centred square opening and outlines the opening. */
    public void render(class_332 gfx, class_9779 tickCounter) {
        int w = gfx.method_51421();
        int h = gfx.method_51443();
        int size = Math.min(w, h) * 4 / 5;
        int l = (w - size) / 2, t = (h - size) / 2, r = l + size, b = t + size;
        gfx.method_25294(0, 0, w, t, SHADE);
        gfx.method_25294(0, b, w, h, SHADE);
        gfx.method_25294(0, t, l, b, SHADE);
        gfx.method_25294(r, t, w, b, SHADE);
        gfx.method_25294(l, t, r, t + 1, EDGE);
        gfx.method_25294(l, b - 1, r, b, EDGE);
        gfx.method_25294(l, t, l + 1, b, EDGE);
        gfx.method_25294(r - 1, t, r, b, EDGE);
    }
}
