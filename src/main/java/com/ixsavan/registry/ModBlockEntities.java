/*
 * Declares a deferred register under "exposure_space" holding one block entity type, "analyzer",
 * built from AnalyzerBlockEntity's constructor and the analyzer block; init() submits it.
 */
package com.ixsavan.registry;

import com.ixsavan.block.AnalyzerBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2591;
import net.minecraft.class_7924;

/**
 * Block entities the mod registers. Kept separate from {@link ModBlocks}.
 */
public final class ModBlockEntities {

    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES =
            DeferredRegister.create("exposure_space", class_7924.field_41255);

    /**
     * ModBlocks.ANALYZER.get() sits inside the lambda, so it runs when the entry is created, not
     * at class load, and the block must exist by then.
     */
    public static final RegistrySupplier<class_2591<AnalyzerBlockEntity>> ANALYZER =
            BLOCK_ENTITIES.register("analyzer", () -> class_2591.class_2592
                    .method_20528(AnalyzerBlockEntity::new, ModBlocks.ANALYZER.get())
                    .method_11034(null));

    private ModBlockEntities() {}

    public static void init() {
        BLOCK_ENTITIES.register();
    }
}
