/*
 * Drives the Cosmic Album screen through its render output: which photos the grid shows and in
 * what order, the detail page opened by clicking a photo, scrolling, the confirm step before a
 * link is opened, and the text describing reward state. The small helpers find draws in a rendered
 * frame and click just inside them. The catalog reaches the client either through a server sync or
 * by writing to ClientCatalogCache directly.
 */
package com.ixsavan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.catalog.PlayerCatalog.RewardState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.screen.AlbumScreen;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;

import example.ExampleHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_407;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 14: the Cosmic Album, its grid, detail page, scrolling and reward-state lines. */
class AlbumScreenTest {
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    /**
     * Texture path the album uses for an object's photo.
     */
    private static class_2960 tex(String object) {
        return ESRef.tex("gui/catalog/objects/" + object + ".png");
    }

    /**
     * Clicks two pixels inside the top-left corner of the draw with button 0, so the click lands
     * on the draw rather than on its edge.
     */
    private static void click(AlbumScreen screen, class_332.Draw draw) {
        screen.method_25402(draw.x1() + 2, draw.y1() + 2, 0);
    }

    /**
     * Throws when the frame has no link text, which makes a missing link fail the test at once.
     */
    private static class_332.Draw link(class_332 frame) {
        return frame.of("text").stream().filter(d -> d.text().equals("Read on Wikipedia")).findFirst().orElseThrow();
    }

    @Test
    void usingTheAlbumShowsPhotosByTierThenIdAndAsksBeforeOpeningWikipedia() {
        // Three of the six objects are studied, and the sync plus a tick puts that catalog in the
        // client cache before the album opens.
        Map<class_2960, RewardState> studied = new HashMap<>();
        for (String path : List.of("andromeda_galaxy", "great_comet", "black_hole")) studied.put(ESRef.id(path), RewardState.FRESH);
        ModAttachments.setCatalog(game.player(), new PlayerCatalog(studied));
        ModNetworking.syncCatalog(game.player());
        game.tick(1);
        class_1799 album = new class_1799(class_7923.field_41178.method_10223(ESRef.id("cosmic_album")));
        // The album is put in the same hand that it is then used from, and using it must open the
        // album screen.
        game.client().field_1724.method_6122(class_1268.field_5808, album);
        album.method_7909().method_7836(game.client().field_1687, game.client().field_1724, class_1268.field_5808);
        AlbumScreen screen = assertInstanceOf(AlbumScreen.class, game.client().field_1755);

        class_332 frame = game.client().render();
        assertTrue(frame.texts().contains("Studied: 3 / 6"));
        // Only studied objects get a photo, and they must appear in this order, which comes from
        // sorting by tier and then by id.
        assertEquals(List.of(tex("andromeda_galaxy"), tex("great_comet"), tex("black_hole")), frame.textures());
        // Each of the three unstudied objects is drawn as a "?" placeholder.
        assertEquals(3, Collections.frequency(frame.texts(), "?"));

        click(screen, frame.of("texture").get(0));
        frame = game.client().render();
        // The detail page's photo is drawn after the three grid photos, so it is the fourth
        // texture.
        assertEquals(tex("andromeda_galaxy"), frame.textures().get(3));
        assertTrue(String.join(" ", frame.texts()).endsWith("Andromeda Galaxy Galaxy Lens tier: 3 Full reward available"
                + " The nearest large galaxy, a faint smudge of a trillion stars. Read on Wikipedia"));
        // At first the link lies outside the visible part of the page, so clicking where it is
        // drawn must leave the album open.
        class_332.Draw hidden = link(frame);
        click(screen, hidden);
        assertSame(screen, game.client().field_1755);

        // One scroll step of -1 moves the page up by 10 pixels, as the next assertion shows.
        screen.method_25401(hidden.x1(), hidden.y1(), 0, -1);
        class_332.Draw shown = link(game.client().render());
        assertEquals(hidden.y1() - 10, shown.y1());
        // Clears URLs recorded earlier so the assertion below sees only this click.
        class_156.OPENED_URLS.clear();
        click(screen, shown);
        // Clicking the visible link opens a confirm screen first, and the URL is only opened once
        // that screen is answered yes.
        assertInstanceOf(class_407.class, game.client().field_1755).answer(true);
        assertEquals(List.of("https://en.wikipedia.org/wiki/Andromeda_Galaxy"), class_156.OPENED_URLS);
        // After the answer, control returns to the same album screen.
        assertSame(screen, game.client().field_1755);
    }

    @Test
    void gridScrollsOneRowPerStepBetweenTheFirstAndLastRow() {
        // One tick fills the client cache with the registry, which is where the Jupiter data is
        // read from.
        game.tick(1);
        CosmicObject jupiter = ClientCatalogCache.object(ESRef.id("jupiter")).orElseThrow();
        Map<class_2960, CosmicObject> many = new HashMap<>();
        // Twenty-four entries, o10 to o33, all sharing Jupiter's data and so its tier. Because
        // every number has two digits, sorting the ids as strings matches their numeric order.
        for (int i = 10; i < 34; i++) many.put(ESRef.id("o" + i), jupiter);
        ClientCatalogCache.setRegistry(many);
        // Only the first and last entries are studied, so each frame draws a single photo whose y
        // shows which row is on screen.
        ClientCatalogCache.setStudied(Map.of(ESRef.id("o10"), RewardState.FRESH, ESRef.id("o33"), RewardState.FRESH));
        AlbumScreen screen = new AlbumScreen();
        game.client().method_1507(screen);
        List<List<Integer>> rows = new ArrayList<>();
        // Steps 0, -1, -9 and 3 give y values 46, 190, 190 and 46. A single step reaches the last
        // row, -9 stops at that row, and 3 stops at the first row.
        for (double step : new double[] {0, -1, -9, 3}) {
            screen.method_25401(60, 60, 0, step);
            rows.add(game.client().render().of("texture").stream().map(class_332.Draw::y1).toList());
        }
        assertEquals(List.of(List.of(46), List.of(190), List.of(190), List.of(46)), rows);
    }

    /**
     * Shows only Jupiter with the given state, opens its detail page and cuts out the reward text.
     * That text lies between "Lens tier: 1 " (13 characters, hence the +13) and the start of the
     * description.
     */
    private String rewardLines(RewardState state) {
        ClientCatalogCache.setStudied(Map.of(ESRef.id("jupiter"), state));
        AlbumScreen screen = new AlbumScreen();
        game.client().method_1507(screen);
        click(screen, game.client().render().of("texture").get(0));
        String page = String.join(" ", game.client().render().texts());
        return page.substring(page.indexOf("Lens tier: 1 ") + 13, page.indexOf(" The largest planet"));
    }

    @Test
    void rewardStateShowsReadyCurrentPercentWithDaysLeftOrReceived() {
        game.tick(1);
        long now = game.client().field_1687.method_8510();
        // Five days of 24000 ticks each.
        long cooldown = 5 * 24000L;
        assertEquals("Full reward available", rewardLines(new RewardState(now, 0)));
        // A count of 2 gives 9%, which is the default 30% applied twice (30% × 30%), and the full
        // cooldown of 5 days is still left.
        assertEquals("Next reward: 9% Full reward again in 5 days", rewardLines(new RewardState(now, 2)));
        // With one tick of cooldown left the page still says 1 day, so leftover days are rounded
        // up. A count of 1 gives 30%.
        assertEquals("Next reward: 30% Full reward again in 1 days", rewardLines(new RewardState(now - cooldown + 1, 1)));
        // Once the whole cooldown has passed, the full reward is back regardless of the count.
        assertEquals("Full reward available", rewardLines(new RewardState(now - cooldown, 3)));
        // A negative percent shows as 0%.
        ESConfig.get().repeatRewardPercent = -10;
        assertEquals("Next reward: 0% Full reward again in 5 days", rewardLines(new RewardState(now, 1)));
        // With repeat rewards turned off, any count of 1 or more reads as received.
        ESConfig.get().repeatRewardEnabled = false;
        assertEquals("Reward received", rewardLines(new RewardState(now, 1)));
    }
}
