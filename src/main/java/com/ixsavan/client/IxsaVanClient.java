package com.ixsavan.client;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.net.ClientNetworking;
import com.ixsavan.client.platform.ClientRenderHooks;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.integration.exposure.ExposureCompat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client bootstrap. Lives in {@code com.ixsavan.client} so dedicated servers never load
 * anything that references client or rendering classes — including the client-only
 * compat accessor fields it wires.
 */
@Environment(EnvType.CLIENT)
public final class IxsaVanClient {

    /**
     * Static entry point only; this class is never instantiated.
     */
    private IxsaVanClient() {}

    /**
     * Networking is registered first. The compat accessors are plain static assignments, so
     * calling this again only overwrites them with the same references.
     */
    public static void init() {
        ClientNetworking.register();
        // Wire the client-side compat accessors (registry + hidden-event proxy) so calls can
        // run client-side. Kept here — not in ExposureCompat — so the common class never classloads
        // a client-referencing lambda on a dedicated server.
        ExposureCompat.clientRegistrySupplier = ClientCatalogCache::registry;
        ExposureCompat.clientHiddenObjects = ClientEventCache::hiddenNow;
        // The analyzer screen hook is registered from here so the common bootstrap never touches
        // screen classes.
        ClientRenderHooks.registerAnalyzerScreen();
        // Stellar view: the custom sky renderer for the observation view.
        CosmicSkyRenderer.register();
    }
}
