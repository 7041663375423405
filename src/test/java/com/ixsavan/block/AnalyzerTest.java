/*
 * Drives the analyzer through a real game per test. place puts the block down as the player, photo
 * builds a photograph with a frame of yaw, pitch and day time, and tagged builds one that already
 * carries a captured object. The tests then tick the game and check menu slots, analysis length
 * and light, rewards and advancements, energy and saving. They also check the frame-matching and
 * repeat-reward rules through ExposureCompat and the player's catalog. Settings are changed on
 * ESConfig.get() at the start of a test, and TestGame resets them for the next.
 */
package com.ixsavan.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.catalog.PlayerCatalog.RewardState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.screen.AnalyzerScreen;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlocks;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.screen.AnalyzerScreenHandler;

import dev.architectury.platform.Platform;

import example.ExampleHost;

import io.github.mortuusars.exposure.Exposure;
import io.github.mortuusars.exposure.world.camera.frame.Frame;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_5455;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 8 to 11: the analyzer block, analysis, energy, save and load; then the matching and reward rules. */
class AnalyzerTest {
    /**
     * Yaw 120 and pitch -45 at a night time match this object; most tests use that frame.
     */
    private static final class_2960 RED_GIANT = ESRef.id("red_giant");
    private final ExampleHost.Game game = TestGame.start();
    private final class_3218 world = game.server().method_30002();
    private final class_5455 registries = world.method_30349();
    private final class_2338 pos = new class_2338(0, 64, 0);

    @AfterEach
    void stop() {
        game.server().stop();
    }

    private AnalyzerBlockEntity place() {
        class_1747 item = (class_1747) ModBlocks.ANALYZER_ITEM.get();
        game.player().field_7514.field_7547.set(0, new class_1799(item));
        // The player holds the item in slot 0 so that the place call has a stack to use.
        item.place(world, pos, game.player(), class_1268.field_5808);
        return (AnalyzerBlockEntity) world.method_8321(pos);
    }

    private static class_1799 photo(float yaw, float pitch, int dayTime) {
        class_1799 photo = new class_1799(Exposure.PHOTOGRAPH);
        // The third Frame argument stays 18 in every photo; only yaw, pitch and day time vary.
        photo.method_57379(Exposure.PHOTOGRAPH_FRAME, new Frame(yaw, pitch, 18, dayTime));
        return photo;
    }

    /** A photograph already tagged with that object and carrying no frame, as a bought one. */
    private static class_1799 tagged(class_2960 object) {
        class_1799 photo = new class_1799(Exposure.PHOTOGRAPH);
        photo.method_57379(ModComponents.CAPTURED_OBJECT.get(), object);
        return photo;
    }

    @Test
    void placingRecordsTheOwnerAndUsingOpensTheMenuWhoseInputTakesOneFreshPhoto() {
        AnalyzerBlockEntity analyzer = place();
        // The saved data carries the placing player's UUID under owner.
        assertEquals(ExampleHost.PLAYER, analyzer.method_38242(registries).method_25926("owner"));
        ModBlocks.ANALYZER.get().onUse(world.method_8320(pos), world, pos, game.player(), new class_3965(pos));
        AnalyzerScreenHandler menu = (AnalyzerScreenHandler) game.player().field_7512;
        // The client's open menu holds the same position, read back from the buffer written when
        // the menu opened.
        assertEquals(pos, ((AnalyzerScreenHandler) game.client().field_1724.field_7512).pos);
        assertInstanceOf(AnalyzerScreen.class, game.client().field_1755);

        class_1799 analyzed = photo(120, -45, 18000);
        analyzed.method_57379(ModComponents.ANALYZED.get(), true);
        // Slot 0 refuses an already analyzed photo and a stack of photographs; slot 1 refuses a
        // photo outright.
        assertFalse(menu.method_7611(0).method_7680(analyzed));
        assertFalse(menu.method_7611(0).method_7680(new class_1799(Exposure.STACKED_PHOTOGRAPHS)));
        assertFalse(menu.method_7611(1).method_7680(photo(120, -45, 18000)));

        var inventory = game.player().field_7514;
        inventory.method_5447(9, photo(120, -45, 18000));
        inventory.method_5447(10, new class_1799(class_1802.field_8687));
        // Moving menu slots 9 and 10 through method_7601 sends the photo into analyzer slot 0,
        // while the other item stays behind with count 1.
        menu.method_7601(game.player(), 9);
        menu.method_7601(game.player(), 10);
        assertTrue(inventory.method_5438(9).method_7960());
        assertEquals(Exposure.PHOTOGRAPH, analyzer.method_5438(0).method_7909());
        assertEquals(1, inventory.method_5438(10).method_7947());
        // A second photo cannot follow while slot 0 holds one.
        inventory.method_5447(9, photo(120, -45, 18000));
        menu.method_7601(game.player(), 9);
        assertFalse(inventory.method_5438(9).method_7960());

        // Three items in analyzer slot 1 move out and merge with the one left in player slot 10: 1
        // + 3 = 4.
        analyzer.method_5447(1, new class_1799(class_1802.field_8687, 3));
        menu.method_7601(game.player(), 1);
        assertTrue(analyzer.method_5438(1).method_7960());
        assertEquals(4, inventory.method_5438(10).method_7947());
    }

    @Test
    void analysisTagsTheFramedObjectLightsTheBlockAndCreditsTheOwnerOnCompletion() {
        // Chance 0 keeps natural events from changing the length. 20 tenths is 2.0x, so 1200 ticks
        // become 600.
        ESConfig.get().eventChancePercent = 0;
        ESConfig.get().analysisSpeedPercentTenths = 20;
        AnalyzerBlockEntity analyzer = place();
        analyzer.method_5447(0, photo(120, -45, 18000));
        // One tick is enough for the input to be tagged, the length to be set and the block to
        // reach light level 8.
        game.tick(1);
        assertEquals(RED_GIANT, analyzer.method_5438(0).method_57824(ModComponents.CAPTURED_OBJECT.get()));
        assertEquals(600, analyzer.getMaxProgressTicks());
        assertEquals(8, world.method_22339(pos));

        // 1 + 599 = 600 ticks finish the analysis. The photo is marked analyzed, the catalog holds
        // a RewardState of world.method_8510() with count 1, the client cache sees the object as
        // studied and 4 of field_8687 land in slot 1.
        game.tick(599);
        assertTrue(analyzer.method_5438(0).method_57825(ModComponents.ANALYZED.get(), false));
        assertEquals(new RewardState(world.method_8510(), 1), ModAttachments.getCatalog(game.player()).state(RED_GIANT));
        assertTrue(ClientCatalogCache.isStudied(RED_GIANT));
        assertTrue(class_1799.method_7973(new class_1799(class_1802.field_8687, 4), analyzer.method_5438(1)));
        assertEquals(List.of(true, true, false, false), done("root", "first_object", "halfway_catalog", "traded_photo"));
        // One tick later the light is back to 0.
        game.tick(1);
        assertEquals(0, world.method_22339(pos));

        // A tagged photo with no frame still gets analyzed and earns traded_photo.
        analyzer.method_5447(0, tagged(RED_GIANT));
        game.tick(600);
        assertEquals(List.of(true), done("traded_photo"));
    }

    /** Whether the player has each of these advancements. */
    private List<Boolean> done(String... paths) {
        return Stream.of(paths).map(path -> game.player().method_14236().method_12882(game.server().method_3851()
                .method_12896(ESRef.id(path))).method_740()).toList();
    }

    @Test
    void tierEventExclusiveAndFullCatalogAdvancementsComeFromTheirAnalysesAndDisabledRewardsAreWithheld() {
        ESConfig.get().eventChancePercent = 0;
        // 12000 tenths is 1200x, so the 1200-tick base shrinks to 1 tick and the three ticks in
        // analyze finish each photo.
        ESConfig.get().analysisSpeedPercentTenths = 12000;
        // Rewards are off, so reward slots 1 to 8 must end empty although every analysis
        // completes.
        ESConfig.get().analyzerRewardsEnabled = false;
        AnalyzerBlockEntity analyzer = place();
        Consumer<class_2960> analyze = id -> {
            analyzer.method_5447(0, tagged(id));
            game.tick(3);
        };
        String[] special = {"sculk_lens", "event_photographer", "event_exclusive", "all_objects"};
        analyze.accept(RED_GIANT);
        // One ordinary object earns none of the four special advancements.
        assertEquals(List.of(false, false, false, false), done(special));
        // With comet_night forced, analyzing every id from CosmicObjectManager earns all four.
        CosmicEventManager.get().force(world, "exposure_space:comet_night", 1);
        CosmicObjectManager.get().ids().forEach(analyze);
        assertEquals(List.of(true, true, true, true), done(special));
        assertTrue(IntStream.range(1, 9).allMatch(slot -> analyzer.method_5438(slot).method_7960()));
    }

    @Test
    void analysisSpeedScalesWithConfigAndEventWithTheEventFactorFlooredAtATenth() throws Exception {
        ESConfig.get().eventChancePercent = 0;
        // Adds an event file under the game's config folder whose multiplier, 0.05, lies below the
        // floor; the reload command picks it up.
        Files.writeString(Platform.getConfigFolder().resolve("exposure_space/events/slow.json"),
                "{\"name_key\":\"s\",\"analysis_speed_multiplier\":0.05}");
        game.command("reload", new ArrayList<>());
        AnalyzerBlockEntity analyzer = place();
        analyzer.method_5447(0, photo(120, -45, 18000));
        // The base is 1200 at 1.0x. No forced event keeps 1200, comet_night gives 800 (1200 /
        // 1.5), and slow's 0.05 is floored to 0.1, giving 1200 / 0.1 = 12000.
        int[] expected = {1200, 800, 12000};
        String[] events = {"", "exposure_space:comet_night", "exposure_space:slow"};
        for (int i = 0; i < 3; i++) {
            CosmicEventManager.get().force(world, events[i], 1);
            game.tick(1);
            assertEquals(expected[i], analyzer.getMaxProgressTicks());
        }
        // Progress keeps counting across the length changes: one tick per loop, three in all.
        assertEquals(3, analyzer.getProgress());
    }

    @Test
    void framesMatchOnlyAtNightWhenRequiredAndWithinHalfTheSpread() {
        // The expected flags put night at day times 13000 to 23000 inclusive, and the pitch cut
        // between 4.9 and 5.1 degrees from -45.
        float[][] frames = {{120, -45, 12999}, {120, -45, 13000}, {120, -45, 23000}, {120, -45, 23001},
                {120, -40.1f, 18000}, {120, -39.9f, 18000}};
        boolean[] matches = {false, true, true, false, true, false};
        for (int i = 0; i < frames.length; i++) {
            class_1799 photo = photo(frames[i][0], frames[i][1], (int) frames[i][2]);
            assertEquals(matches[i] ? Optional.of(RED_GIANT) : Optional.empty(),
                    ExposureCompat.readCosmicMatch(photo, registries, world), "frame " + i);
        }
        // With the night rule off, a day-time frame at 6000 matches too.
        ESConfig.get().requireNightSky = false;
        assertEquals(Optional.of(RED_GIANT), ExposureCompat.readCosmicMatch(photo(120, -45, 6000), registries, world));
    }

    @Test
    void eventExclusiveObjectsMatchOnlyOnACaptureDayWhoseEventShowsThem() {
        ESConfig.get().eventChancePercent = 0;
        // Yaw 238 and pitch -69 match great_comet only while comet_night is forced. 37000 is 24000
        // after 13000, another capture day that the forced event does not cover.
        assertEquals(Optional.empty(), ExposureCompat.readCosmicMatch(photo(238, -69, 13000), registries, world));
        CosmicEventManager.get().force(world, "exposure_space:comet_night", 1);
        assertEquals(Optional.of(ESRef.id("great_comet")),
                ExposureCompat.readCosmicMatch(photo(238, -69, 13000), registries, world));
        assertEquals(Optional.empty(), ExposureCompat.readCosmicMatch(photo(238, -69, 37000), registries, world));
    }

    @Test
    void repeatScansPayTheShrinkingFractionInsideTheWindowAndFullAgainAfterIt() {
        // Each analysis takes 1 tick; each scan puts a photo in, ticks once and empties slot 1 to
        // read the reward.
        ESConfig.get().analysisSpeedPercentTenths = 12000;
        ESConfig.get().repeatRewardPercent = 40;
        AnalyzerBlockEntity analyzer = place();
        IntSupplier scan = () -> {
            analyzer.method_5447(0, photo(120, -45, 18000));
            game.tick(1);
            return analyzer.method_5441(1).method_7947();
        };
        // At 40 percent, repeats pay 4, 2, 1 and 0, which fits 4 scaled by 0.4 per earlier scan
        // and rounded: 1.6 to 2, 0.64 to 1, 0.256 to 0.
        assertEquals(List.of(4, 2, 1, 0), List.of(scan.getAsInt(), scan.getAsInt(), scan.getAsInt(), scan.getAsInt()));
        // Five days of 24000 ticks, the default repeatRewardDays.
        long window = 5 * 24000L;
        // A record started one less than a window before now has aged a full window after the
        // scan's tick, so it pays the full 4 again.
        ModAttachments.setCatalog(game.player(), PlayerCatalog.EMPTY.withState(RED_GIANT,
                new RewardState(world.method_8510() + 1 - window, 3)));
        assertEquals(4, scan.getAsInt());
        // A record one tick newer stays inside the window, so count 1 pays 2, and the count rises
        // to 2 with the start kept.
        long start = world.method_8510() + 2 - window;
        ModAttachments.setCatalog(game.player(), PlayerCatalog.EMPTY.withState(RED_GIANT, new RewardState(start, 1)));
        assertEquals(2, scan.getAsInt());
        assertEquals(new RewardState(start, 2), ModAttachments.getCatalog(game.player()).state(RED_GIANT));
        // With repeats off, even count 5 from time 0 pays 2, and the count still rises to 6.
        ESConfig.get().repeatRewardEnabled = false;
        ModAttachments.setCatalog(game.player(), PlayerCatalog.EMPTY.withState(RED_GIANT, new RewardState(0, 5)));
        assertEquals(2, scan.getAsInt());
        assertEquals(new RewardState(0, 6), ModAttachments.getCatalog(game.player()).state(RED_GIANT));
    }

    @Test
    void rewardsMergeIntoStacksFillEmptySlotsDropTheOverflowAndSkipAnAbsentOwner() {
        ESConfig.get().analysisSpeedPercentTenths = 12000;
        AnalyzerBlockEntity analyzer = place();
        // Slot 2 holds 62 of the reward item and slots 3 to 8 are full of another item, so slot 1
        // is the only empty slot.
        analyzer.method_5447(2, new class_1799(class_1802.field_8687, 62));
        for (int slot = 3; slot < 9; slot++) analyzer.method_5447(slot, new class_1799(class_1802.field_8477, 64));
        analyzer.method_5447(0, photo(120, -45, 18000));
        game.tick(1);
        // The 4 reward items top slot 2 up to 64 first, and the other 2 go into empty slot 1.
        assertEquals(List.of(2, 64), List.of(analyzer.method_5438(1).method_7947(), analyzer.method_5438(2).method_7947()));

        // Emptying the catalog makes the next scan a first one that pays 4 again. With slot 1 now
        // full too, there is no room, so the 4 drop as an item entity at y 65.5, 1.5 above the
        // block.
        ModAttachments.setCatalog(game.player(), PlayerCatalog.EMPTY);
        analyzer.method_5447(1, new class_1799(class_1802.field_8477, 64));
        analyzer.method_5447(0, photo(120, -45, 18000));
        game.tick(1);
        class_1542 drop = (class_1542) world.entities.get(0);
        assertTrue(class_1799.method_7973(new class_1799(class_1802.field_8687, 4), drop.method_6983()));
        assertEquals(65.5, drop.y);

        // With the owner set to an unknown UUID, the analysis still completes, but nothing more
        // drops and the player's catalog stays empty.
        analyzer.setOwner(UUID.randomUUID());
        ModAttachments.setCatalog(game.player(), PlayerCatalog.EMPTY);
        analyzer.method_5447(0, photo(120, -45, 18000));
        game.tick(1);
        assertTrue(analyzer.method_5438(0).method_57825(ModComponents.ANALYZED.get(), false));
        assertEquals(1, world.entities.size());
        assertEquals(0, ModAttachments.getCatalog(game.player()).count());
    }

    @Test
    void withoutEnergyTheAnalysisStallsKeepingProgressAndChargingTakesTheLeastAllowed() {
        // With energy required, the defaults give capacity 5000, 20 per tick and at most 1000
        // received per call.
        ESConfig.get().betaEnergyRequired = true;
        AnalyzerBlockEntity analyzer = place();
        // A simulated receive reports 1000 but stores nothing; real receives then store 1000 and
        // 300.
        assertEquals(1000, analyzer.receiveEnergy(1500, true));
        assertEquals(0, analyzer.getEnergy());
        assertEquals(1000, analyzer.receiveEnergy(1500, false));
        assertEquals(300, analyzer.receiveEnergy(300, false));
        // From 4900, only 100 fit under the 5000 cap, and a full store takes 0.
        analyzer.setEnergyRaw(4900);
        assertEquals(List.of(100, 0), List.of(analyzer.receiveEnergy(1000, false), analyzer.receiveEnergy(1000, false)));

        // 40 energy pays for two 20-per-tick steps. After three ticks, progress is 2 and the
        // analyzer stalls unlit; 20 more energy buys the third step without losing progress.
        analyzer.setEnergyRaw(40);
        analyzer.method_5447(0, photo(120, -45, 18000));
        game.tick(3);
        assertEquals(2, analyzer.getProgress());
        assertTrue(analyzer.isStalled());
        assertEquals(0, world.method_22339(pos));
        analyzer.receiveEnergy(20, false);
        game.tick(1);
        assertEquals(3, analyzer.getProgress());
        assertFalse(analyzer.isStalled());
    }

    @Test
    void savingAndLoadingKeepsSlotsProgressEnergyAndOwner() {
        AnalyzerBlockEntity analyzer = place();
        analyzer.method_5447(0, photo(120, -45, 18000));
        analyzer.method_5447(5, new class_1799(class_1802.field_8687, 7));
        // Energy is not required by default, so the three ticks leave the 700 untouched.
        analyzer.setEnergyRaw(700);
        game.tick(3);
        // A new entity loaded from the first one's saved data must restore slots 0 and 5, progress
        // 3, length 1200, energy 700 and the owner.
        AnalyzerBlockEntity loaded = new AnalyzerBlockEntity(pos, world.method_8320(pos));
        loaded.method_58690(analyzer.method_38242(registries), registries);
        assertTrue(class_1799.method_7973(analyzer.method_5438(0), loaded.method_5438(0)));
        assertTrue(class_1799.method_7973(analyzer.method_5438(5), loaded.method_5438(5)));
        assertEquals(List.of(3, 1200, 700), List.of(loaded.getProgress(), loaded.getMaxProgressTicks(), loaded.getEnergy()));
        assertEquals(ExampleHost.PLAYER, loaded.method_38242(registries).method_25926("owner"));
    }
}
