/*
 * Checks the analyzer screen and its Jade tooltip against one placed analyzer holding a photograph
 * of Jupiter, which takes 600 ticks to analyze. The screen handler reads progress, maximum and the
 * energy flags from a shared data array, and a separate test writes to that array directly to
 * check clamping. Energy and Jade features are switched on and off through ESConfig while the game
 * ticks.
 */
package com.ixsavan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.client.screen.AnalyzerScreen;
import com.ixsavan.config.ESConfig;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.screen.AnalyzerScreenHandler;

import example.ExampleHost;

import io.github.mortuusars.exposure.Exposure;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_3919;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 16 and 22: the analyzer screen and the Jade tooltip. */
class AnalyzerScreenTest {
    /**
     * Block position used both for placing the analyzer and for building the handler.
     */
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    /**
     * Photograph stack tagged with Jupiter as its captured object.
     */
    private static class_1799 jupiterPhoto() {
        class_1799 photo = new class_1799(Exposure.PHOTOGRAPH);
        photo.method_57379(ModComponents.CAPTURED_OBJECT.get(), ESRef.id("jupiter"));
        return photo;
    }

    /** Places and opens an analyzer holding a photograph of Jupiter (600 ticks to analyze). */
    private AnalyzerBlockEntity analyzerWithPhoto() {
        // The analyzer item is placed from the player's hand and then used, which opens its
        // screen. The photo goes into slot 0 afterwards, so analysis begins during the ticks the
        // caller runs.
        class_3218 world = game.server().method_30002();
        class_1747 item = (class_1747) class_7923.field_41178.method_10223(ESRef.id("analyzer"));
        game.player().method_6122(class_1268.field_5808, new class_1799(item));
        item.place(world, POS, game.player(), class_1268.field_5808);
        item.method_7711().onUse(world.method_8320(POS), world, POS, game.player(), new class_3965(POS));
        AnalyzerBlockEntity analyzer = (AnalyzerBlockEntity) world.method_8321(POS);
        analyzer.method_5447(0, jupiterPhoto());
        return analyzer;
    }

    /**
     * The fill drawn in this colour is taken to be the energy gauge. The pointer goes to its left
     * edge one pixel above its bottom, so it sits inside the gauge when the tooltips are rendered.
     */
    private List<String> tooltipOverGauge() {
        class_332.Draw gauge = game.client().render().of("fill").stream()
                .filter(d -> d.color() == 0xFF1A1A24).findFirst().orElseThrow();
        game.client().mouseX = gauge.x1();
        game.client().mouseY = gauge.y2() - 1;
        return game.client().render().tooltips();
    }

    @Test
    void screenShowsSlotsProgressPercentEnergyGaugeAndPhotoPreview() {
        AnalyzerBlockEntity analyzer = analyzerWithPhoto();
        assertInstanceOf(AnalyzerScreen.class, game.client().field_1755);
        // 150 of the 600 ticks gives 25%.
        game.tick(150);
        class_332 frame = game.client().render();
        assertTrue(frame.texts().containsAll(List.of("Analyzer", "25%", "Jupiter")), frame.texts().toString());
        assertEquals(45, frame.of("fill").stream().filter(d -> d.color() == 0xFF8B8B8B).count());
        // Two items are drawn, 16 and 64 pixels wide: the photo in its slot and its enlarged
        // preview.
        assertEquals(List.of(16, 64), frame.of("item").stream().map(d -> d.x2() - d.x1()).toList());
        // The gauge is only drawn while energy is required.
        assertTrue(frame.of("fill").stream().noneMatch(d -> d.color() == 0xFF1A1A24));

        ESConfig.get().betaEnergyRequired = true;
        game.tick(1);
        // With energy required and none stored, the tooltip gives the reading and a warning.
        assertEquals(List.of("Energy: 0 / 5,000", "Not enough energy"), tooltipOverGauge());
        analyzer.receiveEnergy(1000, false);
        game.tick(1);
        assertEquals(List.of("Energy: 980 / 5,000"), tooltipOverGauge());
        ESConfig.get().betaEnergyRequired = false;
        // Starting from 150, another 460 ticks reaches 610, which is past the 600 needed, so the
        // check mark appears.
        game.tick(460);
        assertTrue(game.client().render().texts().contains("\u2713"));
    }

    @Test
    void figuresClampAndTheCheckMarkNeedsAPhoto() {
        // The data array has five values. As the assertions show, index 0 is progress, 1 is the
        // maximum, 3 turns energy on and 4 marks the analyzer as stalled.
        class_3919 data = new class_3919(5);
        class_1277 slots = new class_1277(9);
        AnalyzerScreenHandler handler = new AnalyzerScreenHandler(1, game.client().field_1724.field_7514, slots, data, POS);
        // With a maximum of 0 the progress reads 0 rather than dividing by zero.
        assertEquals(0f, handler.getProgressNormalized());
        data.method_17391(0, 30);
        data.method_17391(1, 60);
        // 30 / 60 = 0.5.
        assertEquals(0.5f, handler.getProgressNormalized());
        assertFalse(handler.isEnergyEnabled() || handler.isStalled());
        data.method_17391(3, 1);
        data.method_17391(4, 1);
        assertTrue(handler.isEnergyEnabled() && handler.isStalled());

        game.client().method_1507(new AnalyzerScreen(handler, game.client().field_1724.field_7514, class_2561.method_43470("A")));
        data.method_17391(0, 90);
        // 90 / 60 would be 1.5, and it is clamped to 1.
        assertEquals(1f, handler.getProgressNormalized());
        // Full progress alone does not show the check mark; a photo also has to be in slot 0.
        assertFalse(game.client().render().texts().contains("\u2713"));
        slots.method_5447(0, jupiterPhoto());
        assertTrue(game.client().render().texts().contains("\u2713"));
    }

    private List<String> jade(AnalyzerBlockEntity analyzer) {
        return ExampleHost.JADE.tooltipFor(analyzer).asText();
    }

    @Test
    void jadeShowsProgressNoEnergyAndAnalyzedLinesWhileEnabled() {
        AnalyzerBlockEntity analyzer = analyzerWithPhoto();
        game.tick(150);
        // 25% of ten cells is 2.5, and it is drawn as three filled cells.
        assertEquals(List.of("[###-------] Analyzing Jupiter: 25%"), jade(analyzer));
        ESConfig.get().betaEnergyRequired = true;
        game.tick(1);
        // While energy is required and none is stored, the tooltip gets an extra line.
        assertEquals(List.of("[###-------] Analyzing Jupiter: 25%", "No energy"), jade(analyzer));
        ESConfig.get().betaJadeIntegration = false;
        // With the integration turned off, no lines are returned at all.
        assertEquals(List.of(), jade(analyzer));
        ESConfig.get().betaJadeIntegration = true;
        ESConfig.get().betaEnergyRequired = false;
        // From 150 ticks of progress, 450 more ticks reach 600 once energy is no longer required.
        game.tick(450);
        assertEquals(List.of("Analyzed"), jade(analyzer));
    }
}
