/*
 * Starts a game through the example host before each test and stops its server after, then checks
 * what the mod's common and client entry points set up. The first test reads registries, loaded
 * data, the player's empty catalog, a villager trade, the cosmicevent command and the creative tab
 * order. The second ticks once and checks the client caches, the compat wiring, the analyzer
 * screen and a single sky draw.
 */
package com.ixsavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.screen.AnalyzerScreen;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.registry.ModAttachments;

import dev.architectury.registry.level.entity.trade.TradeRegistry;

import example.ExampleHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_286;
import net.minecraft.class_3852;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: the entry points fabric.mod.json names, run by the example host. */
class StartTest {
    /**
     * A field initializer, so JUnit's new instance per test method gives each test its own game.
     */
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    @Test
    void commonStartRegistersContentDataCommandsTradesAndTheCreativeTab() {
        for (String path : List.of("space_filter", "cosmic_album", "cosmic_leftover", "normal_telescopic_lens",
                "good_telescopic_lens", "excellent_telescopic_lens", "sculk_telescopic_lens", "analyzer", "night_analyzer")) {
            // The second argument names the failing path in the assertion message.
            assertTrue(class_7923.field_41178.method_10250(ESRef.id(path)), path);
        }
        assertTrue(class_7923.field_41175.method_10250(ESRef.id("analyzer")));
        assertTrue(class_7923.field_41181.method_10250(ESRef.id("analyzer")));
        assertTrue(class_7923.field_49658.method_10250(ESRef.id("captured_object")));
        assertTrue(class_7923.field_41187.method_10250(ESRef.id("analyzer")));
        // Six cosmic objects and one event are expected, although TestGame.start passes no data
        // packs here.
        assertEquals(6, CosmicObjectManager.get().all().size());
        assertEquals(1, CosmicEventManager.get().all().size());
        assertEquals(0, ModAttachments.getCatalog(game.player()).count());
        // Exactly one trade is expected for profession field_17054 at level 5.
        assertEquals(1, TradeRegistry.villagerTrades(class_3852.field_17054, 5).size());
        List<String> out = new ArrayList<>();
        assertEquals(1, game.command("cosmicevent list", out));
        // The tab order differs from the list above: cosmic_leftover comes last.
        assertEquals(List.of("exposure_space:space_filter", "exposure_space:cosmic_album",
                "exposure_space:normal_telescopic_lens", "exposure_space:good_telescopic_lens",
                "exposure_space:excellent_telescopic_lens", "exposure_space:sculk_telescopic_lens",
                "exposure_space:analyzer", "exposure_space:night_analyzer", "exposure_space:cosmic_leftover"),
                ExampleHost.EXPOSURE_TAB.entries.stream()
                        .map(s -> class_7923.field_41178.method_10221(s.method_7909()).toString()).toList());
    }

    @Test
    void clientStartFillsTheCachesWiresCompatOpensTheAnalyzerScreenAndDrawsTheSky() {
        // One tick runs before the client caches are read. The six studied-or-not objects match
        // CosmicObjectManager's count in the first test.
        game.tick(1);
        assertEquals(6, ClientCatalogCache.totalCount());
        assertEquals(CosmicEventManager.get().allExclusiveObjects(), ClientEventCache.hiddenNow());
        assertNotNull(ExposureCompat.clientRegistrySupplier);

        class_2338 pos = new class_2338(0, 64, 0);
        class_1747 analyzer = (class_1747) class_7923.field_41178.method_10223(ESRef.id("analyzer"));
        game.player().field_7514.field_7547.set(0, new class_1799(analyzer));
        // Places through the item and uses through the block, so the menu opens on the server and
        // the screen shows on the client.
        analyzer.place(game.server().method_30002(), pos, game.player(), net.minecraft.class_1268.field_5808);
        analyzer.method_7711().onUse(game.server().method_30002().method_8320(pos), game.server().method_30002(), pos,
                game.player(), new class_3965(pos));
        assertInstanceOf(AnalyzerScreen.class, game.client().field_1755);

        // Marks one object FRESH, syncs it, turns stellarView on and sets the time to 18000, the
        // value the analyzer tests use for night. After one tick, the render must draw exactly
        // once.
        ModAttachments.setCatalog(game.player(), ModAttachments.getCatalog(game.player())
                .withState(class_2960.method_60654("exposure_space:jupiter"), com.ixsavan.catalog.PlayerCatalog.RewardState.FRESH));
        com.ixsavan.net.ModNetworking.syncCatalog(game.player());
        ESConfig.get().stellarView = true;
        game.server().method_30002().method_29199(18000);
        game.tick(1);
        // DRAWN is cleared first so that only this frame's draws are counted.
        class_286.DRAWN.clear();
        game.client().render();
        assertEquals(1, class_286.DRAWN.size());
    }
}
