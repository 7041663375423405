package com.ixsavan.client.net;

import com.ixsavan.net.ModNetworking;
import com.ixsavan.net.payload.RequestSyncC2SPayload;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_9129;

/** Client network wiring: routes received payloads into the client caches, and sends requests. */
@Environment(EnvType.CLIENT)
public final class ClientNetworking {

    private ClientNetworking() {}

    public static void register() {
        // Each payload replaces the cache content whole; nothing is merged with earlier state.
        ModNetworking.onRegistry   = p -> ClientCatalogCache.setRegistry(p.objects());
        ModNetworking.onCatalog    = p -> ClientCatalogCache.setStudied(p.studied());
        ModNetworking.onEventState = p -> ClientEventCache.set(p.activeId(), p.active(), p.allExclusive());
    }

    /** Ask the server to (re)send its state; does nothing outside a world. */
    public static void requestSync() {
        class_310 mc = class_310.method_1551();
        // The buffer below reads from field_1687, so a null one has to return before that.
        if (mc.field_1687 == null) return;
        // If the server cannot receive this payload id, the request is dropped without notice.
        if (NetworkManager.canServerReceive(RequestSyncC2SPayload.ID)) {
            // The buffer stays empty because the payload id alone carries the request.
            class_9129 buf = new class_9129(Unpooled.buffer(), mc.field_1687.method_30349());
            NetworkManager.sendToServer(RequestSyncC2SPayload.ID, buf);
        }
    }
}
