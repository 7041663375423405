/*
 * Hands client start-up to IxsaVanClient.init on Fabric's client side.
 */
package com.ixsavan.fabric.client;

import com.ixsavan.client.IxsaVanClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Fabric client entry point. */
@Environment(EnvType.CLIENT)
public final class ExposureSpaceFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        IxsaVanClient.init();
    }
}
