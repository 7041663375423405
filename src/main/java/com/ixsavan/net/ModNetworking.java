/*
 * Carries cosmic sync data between server and client. A client's request makes the server send the
 * object registry and then that player's catalog. The server can also push the registry, catalog
 * or event state to one player or to all players. Each sender first checks that the player can
 * receive the payload id, then encodes a new record into a fresh buffer. On the client, receivers
 * decode at once and queue the result into the volatile consumer hooks, so registerChannels must
 * run in both environments before any payload moves.
 */
package com.ixsavan.net;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.net.payload.CatalogSyncS2CPayload;
import com.ixsavan.net.payload.CosmicRegistryS2CPayload;
import com.ixsavan.net.payload.EventStateS2CPayload;
import com.ixsavan.net.payload.RequestSyncC2SPayload;
import com.ixsavan.registry.ModAttachments;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.function.Consumer;

import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

/**
 * Single sync authority. Payloads are plain records with companion
 * {@code encode(FriendlyByteBuf)} / {@code static decode(...)} methods.
 * All handlers run behind {@code context.queue(...)} for on-thread work.
 */
public final class ModNetworking {

    private ModNetworking() {}

    // Client-side consumers with server-safe no-op defaults.
    public static volatile Consumer<CosmicRegistryS2CPayload> onRegistry = p -> {};
    public static volatile Consumer<CatalogSyncS2CPayload> onCatalog = p -> {};
    public static volatile Consumer<EventStateS2CPayload> onEventState = p -> {};

    public static void registerChannels() {
        // The sender is cast to a server player without a check, and it is captured before
        // queueing so the queued task needs no context. The registry is sent before the catalog,
        // so the client holds the object definitions when the studied ids arrive.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, RequestSyncC2SPayload.ID,
                (buf, context) -> {
                    var player = (class_3222) context.getPlayer();
                    context.queue(() -> {
                        syncRegistry(player);
                        syncCatalog(player);
                    });
                });

        // Client: S2C receivers; otherwise only the S2C payload types are registered.
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, CosmicRegistryS2CPayload.ID,
                    (buf, context) -> {
                        // Decoding happens before queueing, so the queued task holds only the
                        // decoded record and never touches the buffer.
                        var p = CosmicRegistryS2CPayload.decode(buf);
                        context.queue(() -> onRegistry.accept(p));
                    });
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, CatalogSyncS2CPayload.ID,
                    (buf, context) -> {
                        var p = CatalogSyncS2CPayload.decode(buf);
                        context.queue(() -> onCatalog.accept(p));
                    });
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, EventStateS2CPayload.ID,
                    (buf, context) -> {
                        var p = EventStateS2CPayload.decode(buf);
                        context.queue(() -> onEventState.accept(p));
                    });
        } else {
            // Away from the client no receivers are needed, but the ids must still be registered
            // as payload types so this side can send them.
            NetworkManager.registerS2CPayloadType(CosmicRegistryS2CPayload.ID);
            NetworkManager.registerS2CPayloadType(CatalogSyncS2CPayload.ID);
            NetworkManager.registerS2CPayloadType(EventStateS2CPayload.ID);
        }
    }

    public static void syncCatalog(class_3222 player) {
        // Returns without sending when the player's connection cannot accept this payload id;
        // syncRegistry and syncEventState guard the same way.
        if (!NetworkManager.canPlayerReceive(player, CatalogSyncS2CPayload.ID)) return;
        PlayerCatalog catalog = ModAttachments.getCatalog(player);
        var buf = new class_9129(Unpooled.buffer(), player.method_56673());
        // Copying into a LinkedHashMap keeps the catalog's iteration order and gives the payload
        // its own map, separate from the attachment's map.
        new CatalogSyncS2CPayload(new LinkedHashMap<>(catalog.studied())).encode(buf);
        NetworkManager.sendToPlayer(player, CatalogSyncS2CPayload.ID, buf);
    }

    public static void syncRegistry(class_3222 player) {
        if (!NetworkManager.canPlayerReceive(player, CosmicRegistryS2CPayload.ID)) return;
        var buf = new class_9129(Unpooled.buffer(), player.method_56673());
        new CosmicRegistryS2CPayload(CosmicObjectManager.get().all()).encode(buf);
        NetworkManager.sendToPlayer(player, CosmicRegistryS2CPayload.ID, buf);
    }

    public static void syncRegistryToAll(MinecraftServer server) {
        // Sends to each connected player through syncRegistry, so a player who cannot receive is
        // skipped without affecting the rest.
        for (class_3222 p : server.method_3760().method_14571()) syncRegistry(p);
    }

    /** Pushes the active cosmic-event state (and exclusive-object index) to one player. */
    public static void syncEventState(class_3222 player) {
        if (!NetworkManager.canPlayerReceive(player, EventStateS2CPayload.ID)) return;
        var buf = new class_9129(Unpooled.buffer(), player.method_56673());
        // The state is built from the player's own level, so players in different levels can
        // receive different active events.
        buildEventState(player.method_51469()).encode(buf);
        NetworkManager.sendToPlayer(player, EventStateS2CPayload.ID, buf);
    }

    /** Pushes the event state to everyone. */
    public static void syncEventStateToAll(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) syncEventState(p);
    }

    private static EventStateS2CPayload buildEventState(class_3218 level) {
        CosmicEventManager mgr = CosmicEventManager.get();
        // An empty active id becomes null. An id with no registered event gives a null event, and
        // encode then sends "no event" because it needs both values.
        class_2960 id = mgr.activeEventId(level).orElse(null);
        CosmicEvent ev = (id == null) ? null : mgr.byId(id).orElse(null);
        // The full exclusive-object set is sent whether or not an event is active.
        return new EventStateS2CPayload(id, ev, mgr.allExclusiveObjects());
    }
}
