package com.ixsavan.client.screen;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/** Opens the album, requesting a catalog sync first if nothing has been received yet. */
@Environment(EnvType.CLIENT)
public final class AlbumOpener {
    private AlbumOpener() {}

    public static void open() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // An empty cache means nothing has arrived yet; the screen still opens, and it rereads the
        // cache each frame, so synced entries appear later.
        if (ClientCatalogCache.totalCount() == 0) ClientNetworking.requestSync();
        mc.method_1507(new AlbumScreen());
    }
}
