/*
 * Declares an "exposure_space" register for two data component types. "captured_object" carries a
 * registry id and "analyzed" a Boolean. Each type is built from a persistent codec (Codec.BOOL for
 * the flag) plus a second codec constant. init() submits the register, after which the
 * RegistrySupplier fields resolve.
 */
package com.ixsavan.registry;

import com.mojang.serialization.Codec;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2960;
import net.minecraft.class_7924;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

/**
 * Data component types used by the mod.
 */
public final class ModComponents {

    public static final DeferredRegister<class_9331<?>> COMPONENTS =
            DeferredRegister.create("exposure_space", class_7924.field_49659);

    /** Registry id of the object captured on a stack. */
    public static final RegistrySupplier<class_9331<class_2960>> CAPTURED_OBJECT =
            COMPONENTS.register("captured_object", () -> class_9331.<class_2960>method_57873()
                    .method_57881(class_2960.field_25139)
                    .method_57882(class_2960.field_48267)
                    .method_57880());

    /** Marks a stack as already analyzed. */
    public static final RegistrySupplier<class_9331<Boolean>> ANALYZED =
            COMPONENTS.register("analyzed", () -> class_9331.<Boolean>method_57873()
                    .method_57881(Codec.BOOL)
                    .method_57882(class_9135.field_48547)
                    .method_57880());

    /**
     * Only static members; no instances are made.
     */
    private ModComponents() {}

    public static void init() {
        // Entries are queued by the static field initializers above, so loading this class before
        // this call is what fills the register.
        COMPONENTS.register();
    }
}
