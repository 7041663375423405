package com.ixsavan.client.screen;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/** Opens the night sky report, requesting a catalog sync first if the client has none. */
@Environment(EnvType.CLIENT)
public final class NightSkyScreenOpener {
    private NightSkyScreenOpener() {}
    public static void open() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // The screen opens anyway; it reads the cache every frame, so objects appear once the sync
        // fills it.
        if (ClientCatalogCache.totalCount() == 0) ClientNetworking.requestSync();
        mc.method_1507(new NightSkyScreen());
    }
}
