// Stand-in for Architectury's TickEvent: the server post-tick event.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    /** Fired after each server tick. */
    Event<Server> SERVER_POST = EventFactory.createLoop();

    @FunctionalInterface
    interface Server {
        void tick(MinecraftServer server);
    }
}
