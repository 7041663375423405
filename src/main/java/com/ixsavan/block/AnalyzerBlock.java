/*
 * Defines the analyzer block: each placed block carries an AnalyzerBlockEntity and a boolean
 * ANALYZING state that starts false, and a ticker that drives the analysis on the server. Using
 * the block on the server opens the entity's extended menu with the block position written into
 * the buffer. Placing it stores the placing entity's UUID as the owner.
 */
package com.ixsavan.block;

import com.ixsavan.registry.ModBlockEntities;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/** The Analyzer: holds an {@link AnalyzerBlockEntity} and lights up while it works. */
public class AnalyzerBlock extends class_2248 implements class_2343 {
    public static final class_2746 ANALYZING = class_2746.method_11825("analyzing");

    public AnalyzerBlock(class_4970.class_2251 properties) {
        super(properties);
        // Every new block starts with ANALYZING false. The property must also be added in
        // method_9515 below for the states to carry it.
        method_9590(method_9564().method_11657(ANALYZING, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ANALYZING);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new AnalyzerBlockEntity(pos, state);
    }

    /**
     * Hands out a ticker only for the analyzer's own block entity type, and only when field_9236
     * is false. The check against ModBlockEntities.ANALYZER is what makes the unchecked cast to
     * class_5558<T> hold. The cast goes through class_5558<AnalyzerBlockEntity> because the method
     * reference fits only that type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                            class_2591<T> type) {
        // Only the server ticks the analysis.
        return level.field_9236 || type != ModBlockEntities.ANALYZER.get()
                ? null : (class_5558<T>) (class_5558<AnalyzerBlockEntity>) AnalyzerBlockEntity::tick;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // The open buffer carries the block position that ModScreenHandlers reads back.
        if (!level.field_9236 && level.method_8321(pos) instanceof AnalyzerBlockEntity be
                && player instanceof class_3222 serverPlayer) {
            MenuRegistry.openExtendedMenu(serverPlayer, be, buf -> buf.method_10807(pos));
        }
        // Both sides return a result chosen from field_9236, the same flag that limited the menu
        // to one side.
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer,
                            class_1799 stack) {
        // A null placer leaves no owner. The tests see the placing player's UUID under the owner
        // key of the saved data.
        if (placer != null && level.method_8321(pos) instanceof AnalyzerBlockEntity be) {
            be.setOwner(placer.method_5667());
        }
    }
}
