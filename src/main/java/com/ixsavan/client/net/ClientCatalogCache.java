package com.ixsavan.client.net;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Client-side cache of the synced cosmic registry and the ids the player has studied.
 * Written by the sync packet handlers, read by the sky renderer.
 */
@Environment(EnvType.CLIENT)
public final class ClientCatalogCache {

    /**
     * These fields are only ever replaced whole and never mutated, so a reader holding one of them
     * keeps a consistent snapshot.
     */
    private static Map<class_2960, CosmicObject> registry = Map.of();
    // id -> reward state of each studied object.
    private static Map<class_2960, PlayerCatalog.RewardState> studied = Map.of();
    private static List<Map.Entry<class_2960, CosmicObject>> sortedEntries = List.of();

    private ClientCatalogCache() {}

    /** Replace the registry mirror; also precomputes the stable display ordering. */
    public static void setRegistry(Map<class_2960, CosmicObject> objects) {
        // Map.copyOf yields an unmodifiable snapshot and throws NullPointerException on null keys
        // or values.
        registry = Map.copyOf(objects);
        List<Map.Entry<class_2960, CosmicObject>> list = new ArrayList<>(registry.entrySet());
        // Ties on tier level are broken by the id string, so the order is total and never depends
        // on map iteration order.
        list.sort(Comparator
                .comparingInt((Map.Entry<class_2960, CosmicObject> e) -> e.getValue().requiredTier().level())
                .thenComparing(e -> e.getKey().toString()));
        sortedEntries = List.copyOf(list);
    }

    public static void setStudied(Map<class_2960, PlayerCatalog.RewardState> states) { studied = Map.copyOf(states); }

    /** State of a catalog entry (null = not in catalog). */
    public static PlayerCatalog.RewardState rewardState(class_2960 id) {
        // Null both for unstudied ids and for ids missing from the registry.
        return studied.get(id);
    }

    public static Map<class_2960, CosmicObject> registry() { return registry; }

    public static Optional<CosmicObject> object(class_2960 id) {
        return Optional.ofNullable(registry.get(id));
    }

    public static boolean isStudied(class_2960 id) { return studied.containsKey(id); }

    public static int studiedCount() { return studied.size(); }

    public static int totalCount() { return registry.size(); }

    /** Registry sorted by tier then id. */
    public static List<Map.Entry<class_2960, CosmicObject>> sortedEntries() { return sortedEntries; }
}
