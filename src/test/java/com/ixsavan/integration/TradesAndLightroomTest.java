/*
 * Checks that villager and wandering-trader trades from TradeRegistry sell photographs of cosmic
 * objects. Each photograph comes from a common or a rare pool and carries the object's name key as
 * its name. The test also checks that the Lightroom's cosmic check looks only at the selected
 * frame of its film. The trade test first adds vega through the config folder and a reload, so the
 * pools reflect loaded data. The Lightroom test puts a two-frame film into a block entity on the
 * server's level and asks ExposureCompat about each selected index.
 */
package com.ixsavan.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.registry.ModComponents;

import dev.architectury.platform.Platform;
import dev.architectury.registry.level.entity.trade.TradeRegistry;

import example.ExampleHost;

import io.github.mortuusars.exposure.Exposure;
import io.github.mortuusars.exposure.world.block.entity.LightroomBlockEntity;
import io.github.mortuusars.exposure.world.camera.frame.Frame;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_5819;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 19 and 20: the Lightroom's cosmic-frame check and the photograph trades. */
class TradesAndLightroomTest {
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    @Test
    void cartographersAndWanderingTradersSellPhotographsOfTheirPoolNamedAfterTheObjectButNoExclusives() throws IOException {
        // vega has the normal tier and must end up in the common pool beside the built-in objects.
        Files.writeString(Platform.getConfigFolder().resolve("exposure_space/objects/vega.json"),
                "{\"name_key\":\"cosmic.drivepack.vega\",\"required_tier\":\"normal\",\"catalog_texture\":\"drivepack:vega.png\"}");
        game.command("reload", new ArrayList<>());
        for (boolean rare : List.of(false, true)) {
            // The villager's first trade at level 5 serves the rare pool and at level 4 the common
            // one; the wandering trader takes the rare flag directly.
            for (class_3853.class_1652 trade : List.of(TradeRegistry.villagerTrades(class_3852.field_17054, rare ? 5 : 4).get(0),
                    TradeRegistry.wanderingTrades(rare).get(0))) {
                Set<class_2960> sold = new HashSet<>();
                // A fixed seed makes the 40 offers repeatable, and 40 draws must reach every pool
                // member for the set comparison to hold.
                class_5819 random = class_5819.method_43049(42L);
                for (int offers = 0; offers < 40; offers++) {
                    // No entity is passed, so these trade factories must work without one.
                    class_1914 offer = trade.method_7246(null, random);
                    class_1799 photo = offer.method_8250();
                    assertSame(Exposure.PHOTOGRAPH, photo.method_7909());
                    class_2960 id = photo.method_57824(ModComponents.CAPTURED_OBJECT.get());
                    sold.add(id);
                    // The photograph's name component must hold the same name key as the object it
                    // was captured from.
                    assertEquals(CosmicObjectManager.get().byId(id).orElseThrow().nameKey(), photo.method_57824(class_9334.field_50239).key());
                }
                // The sold set must equal the pool exactly, so no other object, such as
                // great_comet, may be sold.
                assertEquals(rare ? Set.of(ESRef.id("crab_nebula"), ESRef.id("black_hole"))
                        : Set.of(ESRef.id("jupiter"), ESRef.id("red_giant"), ESRef.id("andromeda_galaxy"), ESRef.id("vega")), sold);
            }
        }
    }

    @Test
    void onlyTheSelectedFilmFrameShowingACosmicObjectCountsAsCosmic() {
        class_3218 world = game.server().method_30002();
        class_2338 pos = new class_2338(0, 64, 0);
        LightroomBlockEntity lightroom = new LightroomBlockEntity(pos, world.method_8320(pos));
        lightroom.method_31662(world);
        class_1799 film = new class_1799(new class_1792(new class_1792.class_1793()));
        // The film has two frames, indexes 0 and 1, and only the second should show a cosmic
        // object.
        film.method_57379(Exposure.FILM_FRAMES, List.of(new Frame(0, 0, 18, 18000), new Frame(120, -45, 18, 18000)));
        lightroom.method_5447(LightroomBlockEntity.FILM_SLOT, film);
        // Index 2 lies past the last frame and must also give false.
        for (int frame = 0; frame < 3; frame++) {
            lightroom.setSelectedFrameIndex(frame);
            assertEquals(frame == 1, ExposureCompat.filmFrameHasCosmicObject(lightroom.method_5438(LightroomBlockEntity.FILM_SLOT),
                    lightroom.getSelectedFrameIndex(), world.method_30349(), world), "frame " + frame);
        }
    }
}
