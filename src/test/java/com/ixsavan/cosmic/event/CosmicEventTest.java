/*
 * Exercises how the event manager picks each day's cosmic event. A natural roll depends on the
 * level's seed and the day, is gated by eventChancePercent and is weighted by each event's weight.
 * Per-day entries in CosmicEventManager.Overrides override that roll, and eventsEnabled shuts
 * everything off. The cosmicevent command (list, current, start, stop, clear) edits those
 * overrides at permission level 2, and run() captures its feedback. Ticking the game shows when
 * the active event and the hidden exclusive objects reach ClientEventCache. Config values are set
 * directly on ESConfig.get() before the manager is asked.
 */
package com.ixsavan.cosmic.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.config.ESConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import dev.architectury.platform.Platform;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.LongStream;

import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 5, 6, 7 and 24: today's event, the cosmicevent command and the event state sent to players. */
class CosmicEventTest {
    private static final class_2960 COMET_NIGHT = ESRef.id("comet_night");
    private final ExampleHost.Game game = TestGame.start();
    private final class_3218 world = game.server().method_30002();
    private final CosmicEventManager events = CosmicEventManager.get();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    /**
     * Runs a command line as a source with the given permission level and appends each feedback
     * line's text to output. The int returned is the command's result: 1 on success in these
     * tests, and 0 when the command is refused or fails.
     */
    private int run(int level, String line, List<String> output) {
        class_2168 source = game.server().commandSource(level, text -> output.add(text.getString()));
        return game.server().method_3734().method_44252(source, line);
    }

    @Test
    void aForcedDayBeatsTheNaturalRollAndDisabledEventsGiveNone() {
        ESConfig.get().eventChancePercent = 100;
        // At 100 percent, with comet_night the only event loaded, every natural day rolls it.
        assertEquals(Optional.of(COMET_NIGHT), events.eventIdForDay(world, 0));
        // An empty id forces no event. A length of 1 covers day 0 only, so day 1 below rolls
        // naturally again.
        events.force(world, "", 1);
        assertEquals(Optional.empty(), events.eventIdForDay(world, 0));
        assertEquals(Optional.of(COMET_NIGHT), events.eventIdForDay(world, 1));
        ESConfig.get().eventChancePercent = 0;
        assertEquals(Optional.empty(), events.eventIdForDay(world, 1));
        events.force(world, COMET_NIGHT.toString(), 1);
        // Once events are disabled, even the event forced above gives nothing.
        ESConfig.get().eventsEnabled = false;
        assertEquals(Optional.empty(), events.eventIdForDay(world, 0));
    }

    @Test
    void naturalDaysFollowSeedDayChanceAndWeightsWhileForcedDaysOverrideThemAndAreSaved() throws Exception {
        Path folder = Platform.getConfigFolder().resolve("exposure_space/events");
        Files.writeString(folder.resolve("meteor.json"), "{\"name_key\":\"m\",\"weight\":30}");
        Files.writeString(folder.resolve("never.json"), "{\"name_key\":\"n\",\"weight\":0}");
        game.command("reload", new ArrayList<>());
        // Gives the event ids for days 0 to 399 of a level.
        Function<class_3218, List<Optional<class_2960>>> days =
                level -> LongStream.range(0, 400).mapToObj(day -> events.eventIdForDay(level, day)).toList();
        ESConfig.get().eventChancePercent = 50;
        List<Optional<class_2960>> natural = days.apply(world);
        // A level built with seed 42 repeats world's sequence exactly, while seed 43 gives
        // another, so the roll follows seed and day.
        assertEquals(natural, days.apply(new class_3218(game.server(), 42L)));
        assertNotEquals(natural, days.apply(new class_3218(game.server(), 43L)));
        long eventful = natural.stream().filter(Optional::isPresent).count();
        // At 50 percent about 200 of 400 days should have an event; the range 160 to 240 allows
        // for the spread.
        assertTrue(eventful > 160 && eventful < 240, "days with an event: " + eventful);
        ESConfig.get().eventChancePercent = 100;
        // At 100 percent every day has an event, so orElseThrow never throws here.
        List<class_2960> picked = days.apply(world).stream().map(Optional::orElseThrow).toList();
        assertEquals(0, Collections.frequency(picked, ESRef.id("never")));
        // meteor's weight of 30 must make it more than twice as frequent as comet_night.
        assertTrue(Collections.frequency(picked, ESRef.id("meteor")) > 2 * Collections.frequency(picked, COMET_NIGHT));

        // A two-day force covers days 0 and 1. clearForce removes only today's entry, which is why
        // day 1 is still forced below.
        events.force(world, "exposure_space:never", 2);
        events.clearForce(world);
        assertNotEquals(Optional.of(ESRef.id("never")), events.eventIdForDay(world, 0));
        // The world's stored state is saved and then unloaded before the next lookup, so day 1
        // still giving never shows the override was saved.
        world.method_17983().method_125();
        world.method_17983().unload();
        assertEquals(Optional.of(ESRef.id("never")), events.eventIdForDay(world, 1));
        // An unknown forced id yields no event, even though the 100 percent chance would otherwise
        // give one.
        events.force(world, "exposure_space:missing", 1);
        assertEquals(Optional.empty(), events.eventIdForDay(world, 0));
    }

    @Test
    void currentAndListReportToLevelTwoOnly() {
        ESConfig.get().eventChancePercent = 0;
        List<String> output = new ArrayList<>();
        // Level 1 is refused with result 0; its feedback goes to a separate list.
        assertEquals(0, run(1, "cosmicevent list", new ArrayList<>()));
        assertEquals(1, run(2, "cosmicevent list", output));
        assertEquals(1, run(2, "cosmicevent current", output));
        events.force(world, COMET_NIGHT.toString(), 1);
        assertEquals(1, run(2, "cosmicevent current", output));
        // The feedback comes in order: list's header and one line per event, then current with
        // nothing today, then current after the force with the event's name and multipliers.
        assertEquals(List.of("1 cosmic events:",
                "  exposure_space:comet_night — Comet Night", "No cosmic event today",
                "Current event: Comet Night (exposure_space:comet_night), luck x1.5, analysis x1.5"), output);
    }

    @Test
    void startStopAndClearForceForbidAndUnforceTodayAndEventIdsAreSuggested() {
        ESConfig.get().eventChancePercent = 0;
        // forDay gives the forced id, an empty string for a forced no-event day, or null when
        // nothing is forced.
        var overrides = CosmicEventManager.Overrides.get(world);
        List<String> output = new ArrayList<>();
        // With no length, start lasts one day: day 0 is forced and day 1 is not.
        assertEquals(1, run(2, "cosmicevent start exposure_space:comet_night", output));
        assertEquals(Arrays.asList(COMET_NIGHT.toString(), null), Arrays.asList(overrides.forDay(0), overrides.forDay(1)));
        // A length of 3 covers days 0 to 2.
        assertEquals(1, run(2, "cosmicevent start exposure_space:comet_night 3", output));
        assertEquals(Arrays.asList(COMET_NIGHT.toString(), null), Arrays.asList(overrides.forDay(2), overrides.forDay(3)));
        // One tick is enough for the command's change to reach the client cache.
        game.tick(1);
        assertEquals(COMET_NIGHT, ClientEventCache.activeId());
        assertEquals(1, run(2, "cosmicevent stop", output));
        game.tick(1);
        assertNull(ClientEventCache.activeId());
        // stop writes an empty entry that forces no event today instead of removing the entry;
        // clear then removes it.
        assertEquals("", overrides.forDay(0));
        assertEquals(1, run(2, "cosmicevent clear", output));
        assertNull(overrides.forDay(0));
        // An unknown id and the lengths 0 and 101 are all refused, and none of them forces
        // anything.
        for (String bad : List.of("exposure_space:nope", "exposure_space:comet_night 0", "exposure_space:comet_night 101")) {
            assertEquals(0, run(2, "cosmicevent start " + bad, output));
        }
        assertNull(overrides.forDay(0));
        // output gets one line per command, so index 1 is the second start and index 4 is the
        // first refused one.
        assertEquals("Started Comet Night for 3 days", output.get(1));
        assertEquals("Unknown cosmic event: exposure_space:nope", output.get(4));

        CommandDispatcher<class_2168> dispatcher = game.server().method_3734().method_9235();
        // Completing the partial word com offers the full id, so suggestions match on the id's
        // path.
        var suggestions = dispatcher.getCompletionSuggestions(
                dispatcher.parse("cosmicevent start com", game.server().commandSource(2, text -> {}))).join();
        assertEquals(List.of(COMET_NIGHT.toString()), suggestions.getList().stream().map(Suggestion::getText).toList());
    }

    @Test
    void joinAndEveryChangePushTheActiveEventAndExclusiveSetToPlayers() {
        ESConfig.get().eventChancePercent = 0;
        // Twenty ticks pass first, so the force below reaches the client through ticking and not
        // through joining.
        game.tick(20);
        events.force(world, COMET_NIGHT.toString(), 1);
        // A force made through the manager, unlike the command, is still absent from the client
        // after 19 ticks and present after the 20th.
        game.tick(19);
        assertNull(ClientEventCache.activeId());
        game.tick(1);
        assertEquals(COMET_NIGHT, ClientEventCache.activeId());
        // comet_night is active, so its exclusive is shown and nothing is hidden.
        assertEquals(Set.of(), ClientEventCache.hiddenNow());

        events.force(world, "", 1);
        game.server().leave(game.player());
        // A rejoin gets the current state within one tick: no event today, so great_comet is
        // hidden.
        game.server().join(ExampleHost.PLAYER);
        game.tick(1);
        assertNull(ClientEventCache.activeId());
        assertEquals(Set.of(ESRef.id("great_comet")), ClientEventCache.hiddenNow());
    }
}
