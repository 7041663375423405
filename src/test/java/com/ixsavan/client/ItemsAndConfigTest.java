/*
 * Checks the tooltip lines of every item, the analyzer block state that changes with ANALYZING,
 * and the JSON config: the defaults written on first registration, the Mod Menu screen saving each
 * option, and how partial or broken files are handled. Each config test points Platform at a new
 * temporary folder before calling ESConfig.register, so the file it reads and writes lives only
 * there.
 */
package com.ixsavan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.block.AnalyzerBlock;
import com.ixsavan.client.screen.NightSkyScreen;
import com.ixsavan.config.ESConfig;

import dev.architectury.platform.Platform;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 21 and 23: item tooltips, the analyzer's light, and the config file and screen. */
class ItemsAndConfigTest {
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    @Test
    void everyItemShowsItsTooltipAndTheAnalyzerLightsOnlyWhileAnalyzing() {
        // The first line of each list is the item's name, and any extra lines follow it in order.
        Map<String, List<String>> expected = Map.of(
                "space_filter", List.of("Space Filter", "Lets a camera see cosmic objects at night", "Put it in the camera's filter slot"),
                "cosmic_album", List.of("Cosmic Album", "Your catalog of studied cosmic objects"),
                "cosmic_leftover", List.of("Cosmic Leftover", "Tastes like stardust", "Eating it fills your whole catalog"),
                "normal_telescopic_lens", List.of("Telescopic Lens", "Lens tier 2", "Analysis speed x1.4"),
                "good_telescopic_lens", List.of("Good Telescopic Lens", "Lens tier 3", "Analysis speed x1.8"),
                "excellent_telescopic_lens", List.of("Excellent Telescopic Lens", "Lens tier 4", "Analysis speed x2.4"),
                "sculk_telescopic_lens", List.of("Sculk Telescopic Lens", "Lens tier 5", "Analysis speed x3.2"),
                "analyzer", List.of("Analyzer"),
                "night_analyzer", List.of("Night Analyzer", "Reports tonight's cosmic event"));
        // Builds each item's tooltip for a new stack and compares its plain text. The item path is
        // passed as the failure message.
        expected.forEach((path, lines) -> assertEquals(lines, new class_1799(class_7923.field_41178.method_10223(ESRef.id(path)))
                .method_7950(class_1792.class_9635.field_51353, game.client().field_1724, class_1836.field_41070)
                .stream().map(class_2561::getString).toList(), path));

        class_2248 analyzer = class_7923.field_41175.method_10223(ESRef.id("analyzer"));
        // The default state gives 0, and setting ANALYZING to true gives 8.
        assertEquals(0, analyzer.method_9564().method_26213());
        assertEquals(8, analyzer.method_9564().method_11657(AnalyzerBlock.ANALYZING, true).method_26213());
    }

    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void configFileGetsDefaultsAndTheModMenuScreenSavesEveryOptionToItsField() throws Exception {
        // A fresh folder with no config file, so registering has to write the defaults.
        Path folder = Files.createTempDirectory("es-config");
        Platform.setConfigFolder(folder);
        ESConfig.register();
        Path file = folder.resolve("exposure_space.json");
        // The written file must match Gson's serialization of a newly built ESConfig, which is
        // field for field its defaults.
        assertEquals(JsonParser.parseString(new Gson().toJson(new ESConfig())), read(file));

        class_437 parent = new NightSkyScreen();
        // The screen comes from the first Mod Menu entry, and the parent screen passed in must be
        // kept as its parent.
        ClothConfigScreen screen = (ClothConfigScreen) ExampleHost.MOD_MENU.get(0).getModConfigScreenFactory().create(parent);
        assertSame(parent, screen.getParent());
        Map<String, Object> edited = new HashMap<>();
        for (ConfigCategory category : screen.getCategories()) {
            for (AbstractConfigListEntry entry : category.getEntries()) {
                // Booleans are flipped and every other value is cast to Integer and increased by
                // one, so each option gets a value different from the one it had.
                Object value = entry.getValue() instanceof Boolean b ? !b : (Integer) entry.getValue() + 1;
                entry.setValue(value);
                // Removing the translation prefix leaves the option's key, which is also the name
                // of its ESConfig field and its key in the JSON file.
                edited.put(entry.getFieldName().key().replace("text.autoconfig.exposure_space.option.", ""), value);
            }
        }
        // Twelve options means every entry across all categories was edited.
        assertEquals(12, edited.size());
        screen.save();
        JsonObject saved = read(file);
        for (Map.Entry<String, Object> e : edited.entrySet()) {
            // Each edited value must reach the public ESConfig field of the same name and be
            // written to the file under the same key.
            assertEquals(e.getValue(), ESConfig.class.getField(e.getKey()).get(ESConfig.get()), e.getKey());
            assertEquals(e.getValue().toString(), saved.get(e.getKey()).getAsString(), e.getKey());
        }
    }

    @Test
    void configFileKeepsDefaultsForMissingFieldsAndFallsBackOnBadJson() throws Exception {
        Path folder = Files.createTempDirectory("es-config");
        Platform.setConfigFolder(folder);
        // A file with only one key: that key is read, and every missing field keeps its default,
        // here 30.
        Files.writeString(folder.resolve("exposure_space.json"), "{\"repeatRewardDays\": 9}");
        ESConfig.register();
        assertEquals(9, ESConfig.get().repeatRewardDays);
        assertEquals(30, ESConfig.get().repeatRewardPercent);
        // Truncated JSON cannot be parsed, so registering falls back to the default of 5 and does
        // not keep the earlier 9.
        Files.writeString(folder.resolve("exposure_space.json"), "{\"repeatRewardDays\": ");
        ESConfig.register();
        assertEquals(5, ESConfig.get().repeatRewardDays);
    }
}
