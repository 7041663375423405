/*
 * Checks the Night Analyzer's report screen, first for a calm night and then while a cosmic event
 * is running, comparing the joined text, the icon textures and the hover tooltips of each frame.
 * The second test puts an event straight into ClientEventCache to check how decimals are formatted
 * and how an exclusive object that the client cannot find is drawn.
 */
package com.ixsavan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.screen.NightSkyScreen;
import com.ixsavan.cosmic.event.CosmicEvent;

import example.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 15: the Night Analyzer's night-sky report. */
class NightSkyScreenTest {
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    @Test
    void usingTheNightAnalyzerReportsACalmSkyThenTheEventWithItsExclusiveObject() {
        // One tick lets the client world and caches settle before the block is used.
        game.tick(1);
        class_2248 block = class_7923.field_41175.method_10223(ESRef.id("night_analyzer"));
        class_2338 pos = new class_2338(0, 64, 0);
        // Using the block in the client world opens the report screen directly.
        block.onUse(block.method_9564(), game.client().field_1687, pos, game.client().field_1724, new class_3965(pos));
        assertInstanceOf(NightSkyScreen.class, game.client().field_1755);
        assertEquals("Night Sky The sky is calm tonight No cosmic event is running. Check again another night. Close",
                String.join(" ", game.client().render().texts()));

        // Starting an event by command changes what the already open screen shows after one tick.
        game.command("cosmicevent start exposure_space:comet_night", new ArrayList<>());
        game.tick(1);
        class_332 frame = game.client().render();
        // The exclusive object's photo is the only texture drawn.
        assertEquals(List.of(ESRef.tex("gui/catalog/objects/great_comet.png")), frame.textures());
        assertEquals("Night Sky Comet Night A great comet crosses the sky. Objects show up more often and study goes faster."
                + " Luck x1.5  Analysis x1.5 Only tonight: 1 objects Close", String.join(" ", frame.texts()));
        class_332.Draw icon = frame.of("texture").get(0);
        // Hovering inside the icon, one pixel above its bottom, shows the object's name. At x2 no
        // tooltip appears, so x2 is already outside the icon.
        game.client().mouseX = icon.x1();
        game.client().mouseY = icon.y2() - 1;
        assertEquals(List.of("Great Comet"), game.client().render().tooltips());
        game.client().mouseX = icon.x2();
        assertEquals(List.of(), game.client().render().tooltips());
    }

    @Test
    void reportDropsWholeDecimalsAndShowsUnknownExclusivesWithoutTooltip() {
        game.tick(1);
        // A luck of 2 shows as "x2" with no ".0", and 0.25 is rounded to one decimal as "x0.3".
        // The exclusive id has no entry in the registry.
        ClientEventCache.set(ESRef.id("test"), new CosmicEvent("event.exposure_space.comet_night", "", 10, 2f, 0.25f,
                List.of(ESRef.id("missing"))), Set.of());
        game.client().method_1507(new NightSkyScreen());
        class_332 frame = game.client().render();
        assertEquals(List.of("Night Sky", "Comet Night", "Luck x2  Analysis x0.3", "Only tonight: 1 objects", "?", "Close"),
                frame.texts());
        // The fifth text draw is the "?" placeholder for the unknown object, and hovering over it
        // shows no tooltip.
        class_332.Draw unknown = frame.of("text").get(4);
        game.client().mouseX = unknown.x1();
        game.client().mouseY = unknown.y1();
        assertEquals(List.of(), game.client().render().tooltips());
    }
}
