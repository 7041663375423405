// Stand-in for Architectury's PlayerEvent: the player-join event.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.class_3222;

public interface PlayerEvent {
    /** Fired when a player has joined the server. */
    Event<PlayerJoin> PLAYER_JOIN = EventFactory.createLoop();

    @FunctionalInterface
    interface PlayerJoin {
        void join(class_3222 player);
    }
}
