/*
 * Declares the "exposure_space" block register with two blocks, "analyzer" and "night_analyzer",
 * each built from a chained property builder. A block item with the same path is added for each,
 * but into ModItems.ITEMS rather than BLOCKS. The item suppliers call the block supplier's get()
 * lazily, so the blocks must be created before the items.
 */
package com.ixsavan.registry;

import com.ixsavan.block.AnalyzerBlock;
import com.ixsavan.block.NightAnalyzerBlock;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

/**
 * All blocks and their matching block items the mod registers.
 *
 * <p>Block entity types live separately in {@link ModBlockEntities}.</p>
 */
public final class ModBlocks {

    public static final DeferredRegister<class_2248> BLOCKS =
            DeferredRegister.create("exposure_space", class_7924.field_41254);

    /**
     * The per-state lambda reads AnalyzerBlock.ANALYZING: a state with it true yields 8, false
     * yields 0.
     */
    public static final RegistrySupplier<class_2248> ANALYZER =
            BLOCKS.register("analyzer", () -> new AnalyzerBlock(class_4970.class_2251
                    .method_9637().method_31710(class_3620.field_15996)
                    .method_9632(2.5F).method_9626(class_2498.field_11547)
                    // Emits light while analyzing.
                    .method_9631(state -> state
                            .method_11654(AnalyzerBlock.ANALYZING) ? 8 : 0)
                    .method_22488()));

    /**
     * The item is registered with ModItems.ITEMS, so it is submitted by ModItems.init(), not by
     * init() here.
     */
    public static final RegistrySupplier<class_1792> ANALYZER_ITEM =
            ModItems.ITEMS.register("analyzer",
                    () -> new class_1747(ANALYZER.get(),
                            new class_1792.class_1793()));

    /**
     * Unlike ANALYZER, this builder passes no per-state lambda, and it uses different constants in
     * two of its builder calls.
     */
    public static final RegistrySupplier<class_2248> NIGHT_ANALYZER =
            BLOCKS.register("night_analyzer",
                    () -> new NightAnalyzerBlock(class_4970.class_2251
                            .method_9637().method_31710(class_3620.field_16014)
                            .method_9632(2.5F)
                            .method_9626(class_2498.field_27204)));

    public static final RegistrySupplier<class_1792> NIGHT_ANALYZER_ITEM =
            ModItems.ITEMS.register("night_analyzer",
                    () -> new class_1747(NIGHT_ANALYZER.get(),
                            new class_1792.class_1793()));

    private ModBlocks() {}

    public static void init() {
        // Submits only BLOCKS; the two block items also need ModItems.init() to be called.
        BLOCKS.register();
    }
}
