// Stand-in for Mojang's RenderSystem: no GPU, it only keeps the render state a run or a test can check.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public final class RenderSystem {
    public static Object shader;
    public static boolean blend;
    public static boolean defaultBlendFunc;
    public static boolean depthMask = true;
    public static boolean cull = true;
    /** Bound texture per texture unit. */
    public static final class_2960[] shaderTextures = new class_2960[12];
    /** RGBA multiplier. */
    public static final float[] shaderColor = {1f, 1f, 1f, 1f};

    public static void setShader(Supplier<?> program) {
        shader = program.get();
    }

    /**
     * This stub only records the flag, while Mojang's RenderSystem changes OpenGL blend state
     * through GlStateManager.
     */
    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        shaderTextures[unit] = texture;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }
}
