/*
 * Registers the cosmicevent command tree by adding a listener to Architectury's command
 * registration event, and drives CosmicEventManager from it. The start, stop and clear branches
 * change the forced-event state for the command source's level. After each change they call
 * ModNetworking.syncEventStateToAll with that level's server. The current and list branches only
 * read from the manager. Both forms of start, with and without days, go through the private start
 * helper.
 */
package com.ixsavan.command;

import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.net.ModNetworking;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * Admin commands for testing cosmic events:
 *
 * <ul>
 *   <li>{@code /cosmicevent start <id> [days]} — force an event for {@code days} days (default 1).</li>
 *   <li>{@code /cosmicevent stop} — stop the current event.</li>
 *   <li>{@code /cosmicevent clear} — clear the forced event.</li>
 *   <li>{@code /cosmicevent current} — show the status + multipliers.</li>
 *   <li>{@code /cosmicevent list} — list all registered events.</li>
 * </ul>
 *
 * Requires permission level 2.
 */
public final class ESCommands {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private ESCommands() {}

    /**
     * The lambda reads CosmicEventManager's keys each time suggestions are requested, so
     * completions follow the manager's current contents.
     */
    private static final SuggestionProvider<class_2168> EVENT_IDS =
        (ctx, builder) -> class_2172.method_9270(
            CosmicEventManager.get().all().keySet(), builder);

    /**
     * Only adds a listener; the tree is attached to whatever dispatcher the registration event
     * later supplies.
     */
    public static void register() {
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) ->
            dispatcher.register(class_2170.method_9247("cosmicevent")
                .requires(src -> src.method_9259(2))

                .then(class_2170.method_9247("current")
                    .executes(ctx -> {
                        // Event state is looked up per level, so the answer depends on which level
                        // the command source is in.
                        class_3218 level = ctx.getSource().method_9225();
                        Optional<class_2960> id = CosmicEventManager.get().activeEventId(level);
                        if (id.isEmpty()) {
                            ctx.getSource().method_9226(
                                () -> class_2561.method_43471("command.exposure_space.event.none"), false);
                        } else {
                            // orElseThrow relies on activeEventId returning only ids that byId can
                            // resolve.
                            CosmicEvent ev = CosmicEventManager.get().byId(id.get()).orElseThrow();
                            // Multipliers go through fmt, so a luck multiplier of 2.0 shows as "2"
                            // and 1.5 stays "1.5".
                            ctx.getSource().method_9226(() -> class_2561.method_43469(
                                "command.exposure_space.event.current",
                                class_2561.method_43471(ev.nameKey()), id.get().toString(),
                                fmt(ev.luckMultiplier()), fmt(ev.analysisSpeedMultiplier())), false);
                        }
                        // Read-only branches pass false as the feedback flag, while the
                        // state-changing branches pass true.
                        return 1;
                    }))

                .then(class_2170.method_9247("list")
                    .executes(ctx -> {
                        // The map is read once so the header count and the printed lines come from
                        // the same snapshot.
                        var all = CosmicEventManager.get().all();
                        ctx.getSource().method_9226(() -> class_2561.method_43469(
                            "command.exposure_space.event.list", all.size()), false);
                        all.forEach((id, ev) -> ctx.getSource().method_9226(() ->
                            class_2561.method_43470("  " + id + " — ").method_10852(class_2561.method_43471(ev.nameKey())), false));
                        // The result is the event count, so an empty registry yields 0.
                        return all.size();
                    }))

                .then(class_2170.method_9247("start")
                    .then(class_2170.method_9244("event", class_2232.method_9441())
                        .suggests(EVENT_IDS)
                        .executes(ctx -> start(ctx.getSource(),
                            class_2232.method_9443(ctx, "event"), 1))
                        .then(class_2170.method_9244("days", IntegerArgumentType.integer(1, 100))
                            .executes(ctx -> start(ctx.getSource(),
                                class_2232.method_9443(ctx, "event"),
                                IntegerArgumentType.getInteger(ctx, "days"))))))

                .then(class_2170.method_9247("stop")
                    .executes(ctx -> {
                        class_3218 level = ctx.getSource().method_9225();
                        // Stop forces an empty id for one day, unlike clear, which calls
                        // clearForce instead.
                        CosmicEventManager.get().force(level, "", 1);
                        // Syncing after the state change lets clients pick up the new state.
                        ModNetworking.syncEventStateToAll(level.method_8503());
                        ctx.getSource().method_9226(
                            () -> class_2561.method_43471("command.exposure_space.event.stopped"), true);
                        return 1;
                    }))

                .then(class_2170.method_9247("clear")
                    .executes(ctx -> {
                        class_3218 level = ctx.getSource().method_9225();
                        CosmicEventManager.get().clearForce(level);
                        ModNetworking.syncEventStateToAll(level.method_8503());
                        ctx.getSource().method_9226(
                            () -> class_2561.method_43471("command.exposure_space.event.cleared"), true);
                        return 1;
                    }))
            )
        );
    }

    /**
     * days is 1 from the short form, or 1..100 from the bounded integer argument.
     */
    private static int start(class_2168 src, class_2960 id, int days) {
        class_3218 level = src.method_9225();
        Optional<CosmicEvent> ev = CosmicEventManager.get().byId(id);
        // An unknown id reports an error and returns 0 before force or sync runs, so state is left
        // untouched.
        if (ev.isEmpty()) {
            src.method_9213(class_2561.method_43469("command.exposure_space.event.unknown", id.toString()));
            return 0;
        }
        CosmicEventManager.get().force(level, id.toString(), days);
        ModNetworking.syncEventStateToAll(level.method_8503());
        src.method_9226(() -> class_2561.method_43469("command.exposure_space.event.started",
            class_2561.method_43471(ev.get().nameKey()), days), true);
        return 1;
    }

    /**
     * A whole value prints without decimals, for example 3.0 becomes "3". Other values round to
     * one decimal with Locale.ROOT, so 0.75 becomes "0.8" with a dot separator.
     */
    private static String fmt(float f) {
        return f == Math.floor(f) ? String.valueOf((int) f) : String.format(Locale.ROOT, "%.1f", f);
    }
}
