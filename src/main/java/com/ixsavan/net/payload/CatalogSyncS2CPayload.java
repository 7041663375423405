/*
 * Sends one player's studied catalog to the client. The entry count comes first, then each id with
 * its window start and scan count. Decode reads the fields in the same order into a LinkedHashMap,
 * so the order of entries survives the trip.
 */
package com.ixsavan.net.payload;

import com.ixsavan.ESRef;
import com.ixsavan.catalog.PlayerCatalog;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record CatalogSyncS2CPayload(Map<class_2960, PlayerCatalog.RewardState> studied) {
    public static final class_2960 ID = ESRef.id("catalog_sync");

    public void encode(class_2540 buf) {
        buf.method_10804(studied.size());
        studied.forEach((id, st) -> {
            buf.method_10812(id);
            buf.method_10791(st.windowStart());
            buf.method_10804(st.scans());
        });
    }

    public static CatalogSyncS2CPayload decode(class_2540 buf) {
        int n = buf.method_10816();
        Map<class_2960, PlayerCatalog.RewardState> m = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            class_2960 id = buf.method_10810();
            // Java evaluates constructor arguments left to right, so windowStart is read before
            // scans, matching the write order.
            m.put(id, new PlayerCatalog.RewardState(buf.method_10792(), buf.method_10816()));
        }
        return new CatalogSyncS2CPayload(m);
    }
}
