package com.ixsavan.mixin.client;

import com.ixsavan.client.hud.ViewfinderHud;

import io.github.mortuusars.exposure.client.camera.viewfinder.ViewfinderOverlay;
import io.github.mortuusars.exposure.world.camera.Camera;

import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the cosmic-object HUD inside Exposure's viewfinder. The camera's item stack
 * is read defensively so that a failure there never breaks the HUD.
 */
@Mixin(value = ViewfinderOverlay.class, remap = false)
public class ViewfinderOverlayMixin {

    @Shadow @Final protected Camera camera;

    /**
     * TAIL draws the HUD over the finished viewfinder. With require = 0, a missing render target
     * skips the HUD instead of failing.
     */
    @Inject(method = "render", at = @At("TAIL"), require = 0)
    private void ixsavan$renderCosmicObject(class_332 gfx, class_9779 tickCounter, CallbackInfo ci) {
        // Starting from class_1799.field_8037 means the HUD still renders when the camera is null,
        // empty, or throws.
        class_1799 stack = class_1799.field_8037;
        try {
            if (this.camera != null && !this.camera.isEmpty()) {
                stack = this.camera.getItemStack();
            }
        } catch (Throwable ignored) {
            // Fall through with an empty stack.
        }
        ViewfinderHud.renderInViewfinder(gfx, stack);
    }
}
