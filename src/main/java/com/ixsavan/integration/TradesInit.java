package com.ixsavan.integration;

import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.lens.LensTier;
import com.ixsavan.registry.ModComponents;

import dev.architectury.registry.level.entity.trade.TradeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Villager and wandering-trader trades selling Exposure photographs of cosmic objects.
 * Common trades draw from ordinary objects; rare trades from Excellent / Sculk-tier ones.
 *
 * <p>The sold photograph carries the captured-object data component, naming the
 * cosmic object it shows.
 */
public final class TradesInit {

    private TradesInit() {}

    /**
     * Profession trades are registered at levels 4 and 5, so these offers only appear once a
     * villager reaches those levels. Wandering-trader offers go into the regular pool (false) and
     * the rare pool (true).
     */
    public static void register() {
        // Level 4: cheap, common shots.
        TradeRegistry.registerVillagerTrade(class_3852.field_17054, 4,
                photoTrade(16, false));
        // Level 5: expensive, rare (Excellent / Sculk-tier) shots.
        TradeRegistry.registerVillagerTrade(class_3852.field_17054, 5,
                photoTrade(28, true));

        // Wandering trader: a common shot in the regular pool, a rare one in the rare pool.
        TradeRegistry.registerTradeForWanderingTrader(false, photoTrade(12, false));
        TradeRegistry.registerTradeForWanderingTrader(true, photoTrade(32, true));
    }

    /** A trade selling one photograph at a given tier band, costing {@code emeralds}. */
    private static class_3853.class_1652 photoTrade(int emeralds, boolean rare) {
        return new class_3853.class_1652() {
            @Override
            public @Nullable class_1914 method_7246(class_1297 trader, class_5819 random) {
                // A fresh object is drawn each time an offer is generated, so separate villagers
                // can sell different photographs.
                class_2960 objId = pickObject(random, rare);
                // A null return produces no offer. This happens when the pool is empty or the
                // lookup failed.
                if (objId == null) return null;
                class_1792 photo = class_7923.field_41178.method_10223(class_2960.method_60654("exposure:photograph"));
                // If the photograph id is not registered, the lookup returns this fallback item
                // rather than null, so this check is what stops the trade.
                if (photo == class_1802.field_8162) return null;
                class_1799 stack = new class_1799(photo);
                stack.method_57379(ModComponents.CAPTURED_OBJECT.get(), objId);
                // Name the photograph after the cosmic object it shows.
                stack.method_57379(class_9334.field_50239, class_2561.method_43471(CosmicObjectManager.get().byId(objId).orElseThrow().nameKey()));
                // Rare offers allow 2 uses and give 20 experience. Common offers allow 4 uses and
                // give 8.
                return new class_1914(new class_9306(class_1802.field_8687, emeralds), stack,
                        rare ? 2 : 4, rare ? 20 : 8, 0.05F);
            }
        };
    }

    private static @Nullable class_2960 pickObject(class_5819 random, boolean rare) {
        // Any failure while reading the managers means no object, and so no offer.
        try {
            Map<class_2960, CosmicObject> all = CosmicObjectManager.get().all();
            Set<class_2960> exclusive = CosmicEventManager.get().allExclusiveObjects();
            List<class_2960> pool = new ArrayList<>();
            for (var e : all.entrySet()) {
                // Event-exclusive objects are never sold.
                if (exclusive.contains(e.getKey())) continue;
                LensTier tier = e.getValue().requiredTier();
                // Only EXCELLENT and SCULK count as rare, so every non-exclusive object falls into
                // exactly one of the two pools.
                boolean isRare = tier == LensTier.EXCELLENT || tier == LensTier.SCULK;
                if (isRare == rare) pool.add(e.getKey());
            }
            // The random bound must be positive, which is why the empty pool is checked first.
            return pool.isEmpty() ? null : pool.get(random.method_43048(pool.size()));
        } catch (Exception e) {
            return null;
        }
    }
}
