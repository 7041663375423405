/*
 * Defines the creative tab key and the fixed order of items put into it. forEachItem resolves each
 * registry supplier with get() at call time.
 */
package com.ixsavan.registry;

import java.util.function.Consumer;

import net.minecraft.class_1761;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Creative-mode tab the mod's items are listed in.
 */
public final class ModItemGroups {

    /**
     * The key uses namespace "exposure", not the "exposure_space" namespace of the registers.
     */
    public static final class_5321<class_1761> EXPOSURE_TAB = class_5321.method_29179(
            class_7924.field_44688,
            class_2960.method_60655("exposure", "exposure"));

    private ModItemGroups() {}

    /** Iterate every item this mod puts into the creative tab. */
    public static void forEachItem(Consumer<class_1935> out) {
        out.accept(ModItems.SPACE_FILTER.get());
        out.accept(ModItems.COSMIC_ALBUM.get());
        // LENSES is filled in LensTier order with BAD skipped, so lenses appear in tier order and
        // no BAD lens is listed.
        ModItems.LENSES.values().forEach(s -> out.accept(s.get()));
        out.accept(ModBlocks.ANALYZER_ITEM.get());
        out.accept(ModBlocks.NIGHT_ANALYZER_ITEM.get());
        out.accept(ModItems.COSMIC_LEFTOVER.get());
    }
}
