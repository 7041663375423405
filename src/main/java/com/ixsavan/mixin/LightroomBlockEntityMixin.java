package com.ixsavan.mixin;

import com.ixsavan.integration.exposure.ExposureCompat;

import io.github.mortuusars.exposure.world.block.entity.LightroomBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2586;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cosmic specimens stay developable at night: when the selected film frame shows a
 * cosmic object, the Lightroom's light-level check passes.
 * {@code require = 0} keeps the mixin dormant when the target method is missing.
 */
@Mixin(value = LightroomBlockEntity.class, remap = false)
public abstract class LightroomBlockEntityMixin {

    @Shadow public abstract int getSelectedFrameIndex();

    private static final int IXSAVAN$FILM_SLOT = 0;

    @Inject(method = "hasSufficientLightLevel", at = @At("HEAD"), cancellable = true, require = 0)
    private void ixsavan$allowCosmicPrintsInTheDark(CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through Object because the mixin class does not itself extend class_2586.
        // If either cast fails, cir is left alone and the original check decides.
        if (!((Object) this instanceof class_2586 be) || !(this instanceof class_1263 inv)) return;
        class_1937 world = be.method_10997();
        if (world == null) return;
        class_1799 film = inv.method_5438(IXSAVAN$FILM_SLOT);
        // A null world or an empty film slot also returns without touching cir.
        if (film.method_7960()) return;
        if (ExposureCompat.filmFrameHasCosmicObject(film, getSelectedFrameIndex(),
                world.method_30349(), world)) {
            // This only ever forces true. A frame without a cosmic object leaves the original
            // light check in charge.
            cir.setReturnValue(true);
        }
    }
}
