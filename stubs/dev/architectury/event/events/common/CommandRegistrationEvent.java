// Stand-in for Architectury's CommandRegistrationEvent: lets mods add commands to the server's dispatcher.
package dev.architectury.event.events.common;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7225;

@FunctionalInterface
public interface CommandRegistrationEvent {
    /** Fired when the server builds its command dispatcher. */
    Event<CommandRegistrationEvent> EVENT = EventFactory.createLoop();

    void register(CommandDispatcher<class_2168> dispatcher, class_7225.class_7874 registry,
            class_2170.class_5364 selection);
}
