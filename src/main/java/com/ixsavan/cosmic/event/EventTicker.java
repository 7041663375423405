package com.ixsavan.cosmic.event;

import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.net.ModNetworking;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Objects;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Syncs the server → clients: the global objects <b>and</b> the event state.
 *
 * <p>We sync by <b>change</b> (server tick, every 20 ticks, on the overworld):
 * when the active event id or the set of event-exclusive objects changes, the
 * event state is sent to all players.
 *
 * <p>Tracking of {@link #lastRegistryRef}: when {@code CosmicObjectManager.all()}
 * is replaced by a new instance, the registry is pushed to all players (once);
 * the very first observation only records the reference.
 */
public final class EventTicker {

    /**
     * Static state, cleared when the server stops so the next server start begins with no
     * remembered values.
     */
    @Nullable private static class_2960 lastEventId;
    @Nullable private static Set<class_2960> lastExclusive;
    @Nullable private static Object lastRegistryRef;

    private EventTicker() {}

    public static void register() {
        TickEvent.SERVER_POST.register(server -> {
            // Runs the checks only on every 20th server tick.
            if (server.method_3780() % 20 != 0) return;
            class_3218 level = server.method_30002();
            if (level == null) return;

            CosmicEventManager mgr = CosmicEventManager.get();
            // Null means no event; Objects.equals below handles the null.
            class_2960 id = mgr.activeEventId(level).orElse(null);
            Set<class_2960> exclusive = mgr.allExclusiveObjects();
            // The registry is compared by reference, not content, so only replacing the map
            // triggers a push.
            Object registryRef = CosmicObjectManager.get().all();

            // The registry was replaced — push the current registry to all right away.
            if (registryRef != lastRegistryRef) {
                // The first observation only records the reference and sends nothing.
                if (lastRegistryRef != null) ModNetworking.syncRegistryToAll(server);
                lastRegistryRef = registryRef;
            }
            // Right after a start both fields are null and the exclusive set is not, so the first
            // check always syncs the event state.
            if (!Objects.equals(id, lastEventId) || !Objects.equals(exclusive, lastExclusive)) {
                ModNetworking.syncEventStateToAll(server);
                lastEventId = id;
                lastExclusive = exclusive;
            }
        });
        // Server stopped — clear the state.
        LifecycleEvent.SERVER_STOPPED.register(server -> {
            lastEventId = null;
            lastExclusive = null;
            lastRegistryRef = null;
        });
    }
}
