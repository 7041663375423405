/*
 * Item that, once method_7861 runs with field_9236 false for a class_3222 user, marks every object
 * known to CosmicObjectManager as studied in that player's catalog. It then syncs the catalog,
 * grants four catalog advancements and posts a message. The tooltip adds two translated lines.
 */
package com.ixsavan.item;

import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * The Cosmic Leftover: using it adds every known object to the player's catalog as studied
 * and grants the catalog advancements.
 */
public class CosmicLeftoverItem extends class_1792 {

    public CosmicLeftoverItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) {
        // super runs first and its result is what gets returned, so the catalog work adds to the
        // base behaviour rather than replacing it.
        class_1799 result = super.method_7861(stack, level, user);
        if (!level.field_9236 && user instanceof class_3222 player) {
            PlayerCatalog current = ModAttachments.getCatalog(player);
            // Starting from a LinkedHashMap copy keeps the existing entries and their order, with
            // new ids appended after them.
            Map<class_2960, PlayerCatalog.RewardState> merged = new LinkedHashMap<>(current.studied());

            for (class_2960 id : CosmicObjectManager.get().ids()) {
                // putIfAbsent keeps any reward state the player already has. If id A was studied
                // and B and C were not, A keeps its state and only B and C enter as FRESH.
                merged.putIfAbsent(id, PlayerCatalog.RewardState.FRESH);
            }

            ModAttachments.setCatalog(player, new PlayerCatalog(Collections.unmodifiableMap(merged)));
            // Sync follows setCatalog so the client receives the merged catalog.
            ModNetworking.syncCatalog(player);
            AnalyzerBlockEntity.grantAdvancement(player, "root");
            AnalyzerBlockEntity.grantAdvancement(player, "first_object");
            AnalyzerBlockEntity.grantAdvancement(player, "halfway_catalog");
            AnalyzerBlockEntity.grantAdvancement(player, "all_objects");

            player.method_7353(class_2561.method_43471("message.exposure_space.cosmic_leftover")
                    .method_27692(class_124.field_1076), true);
        }
        return result;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("tooltip.exposure_space.cosmic_leftover.line1")
                .method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("tooltip.exposure_space.cosmic_leftover.line2")
                .method_27692(class_124.field_1063));
    }
}
