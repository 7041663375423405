// Stand-in for Exposure's Camera: a camera item held in a stack.
package io.github.mortuusars.exposure.world.camera;

import net.minecraft.class_1799;

public class Camera {
    private final class_1799 stack;

    public Camera(class_1799 stack) {
        this.stack = stack == null ? class_1799.field_8037 : stack;
    }

    public boolean isEmpty() {
        return stack.method_7960();
    }

    public class_1799 getItemStack() {
        return stack;
    }
}
