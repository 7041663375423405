// Stand-in for Architectury's LifecycleEvent: the server-stopped event.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    /** Fired once the server has stopped. */
    Event<ServerState> SERVER_STOPPED = EventFactory.createLoop();

    @FunctionalInterface
    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
