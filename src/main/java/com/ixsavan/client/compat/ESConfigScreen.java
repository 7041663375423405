/*
 * Builds a client-only Cloth Config screen over the shared ESConfig instance, with analyzer
 * reward, capture and beta categories. Each entry starts from the field's current value, and its
 * save consumer writes the edited value back onto that same instance. The saving runnable,
 * ESConfig::save, then persists those fields. Every label and tooltip is a translation key formed
 * from one common prefix.
 */
package com.ixsavan.client.compat;

import com.ixsavan.config.ESConfig;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Builds the Cloth Config screen for {@link ESConfig}. */
@Environment(EnvType.CLIENT)
public final class ESConfigScreen {

    /**
     * Every title, category, option and tooltip key is this prefix plus a suffix, so changing it
     * renames all of them at once.
     */
    private static final String K = "text.autoconfig.exposure_space.";

    private ESConfigScreen() {}

    public static class_437 create(class_437 parent) {
        // Each widget's start value is read from cfg when the screen is built, so changes made to
        // the config elsewhere afterwards only appear once the screen is created again.
        ESConfig cfg = ESConfig.get();
        // The parent screen is where the player returns on close.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471(K + "title"))
                .setSavingRunnable(ESConfig::save);
        ConfigEntryBuilder eb = builder.entryBuilder();

        // ── Analyzer Reward ─────────────────────────────────────────────────────────────────
        ConfigCategory analyzer = builder.getOrCreateCategory(class_2561.method_43471(K + "category.analyzer"));
        analyzer.addEntry(eb.startBooleanToggle(class_2561.method_43471(K + "option.analyzerRewardsEnabled"), cfg.analyzerRewardsEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.analyzerRewardsEnabled = v).build());
        // Slider bounds are inclusive, so 0 is a selectable value here.
        analyzer.addEntry(eb.startIntSlider(class_2561.method_43471(K + "option.repeatRewardPercent"), cfg.repeatRewardPercent, 0, 100)
                .setDefaultValue(30).setSaveConsumer(v -> cfg.repeatRewardPercent = v).build());
        analyzer.addEntry(eb.startBooleanToggle(class_2561.method_43471(K + "option.repeatRewardEnabled"), cfg.repeatRewardEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.repeatRewardEnabled = v).build());
        // With a lower bound of 1, this slider cannot produce 0 days.
        analyzer.addEntry(eb.startIntSlider(class_2561.method_43471(K + "option.repeatRewardDays"), cfg.repeatRewardDays, 1, 100)
                .setDefaultValue(5).setSaveConsumer(v -> cfg.repeatRewardDays = v).build());
        // The stored value is an integer number of tenths, and the text getter shows it as a
        // multiplier: 10 reads "1.0x", 1 reads "0.1x" and 20 reads "2.0x". String.format uses the
        // default locale, so the decimal separator may show as a comma.
        analyzer.addEntry(eb.startIntSlider(class_2561.method_43471(K + "option.analysisSpeedPercentTenths"), cfg.analysisSpeedPercentTenths, 1, 20)
                .setDefaultValue(10)
                .setTextGetter(v -> class_2561.method_43470(String.format("%.1fx", v / 10.0)))
                .setSaveConsumer(v -> cfg.analysisSpeedPercentTenths = v).build());

        // ── Capture ─────────────────────────────────────────────────────────────────────────
        ConfigCategory capture = builder.getOrCreateCategory(class_2561.method_43471(K + "category.capture"));
        capture.addEntry(eb.startBooleanToggle(class_2561.method_43471(K + "option.requireNightSky"), cfg.requireNightSky)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.requireNightSky = v).build());
        capture.addEntry(eb.startBooleanToggle(class_2561.method_43471(K + "option.stellarView"), cfg.stellarView)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43471(K + "option.stellarView.@Tooltip"))
                .setSaveConsumer(v -> cfg.stellarView = v).build());

        // ── Beta ────────────────────────────────────────────────────────────────────────────
        ConfigCategory beta = builder.getOrCreateCategory(class_2561.method_43471(K + "category.beta"));
        beta.addEntry(eb.startBooleanToggle(class_2561.method_43471(K + "option.betaJadeIntegration"), cfg.betaJadeIntegration)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471(K + "option.betaJadeIntegration.@Tooltip"))
                .setSaveConsumer(v -> cfg.betaJadeIntegration = v).build());
        beta.addEntry(eb.startBooleanToggle(class_2561.method_43471(K + "option.betaEnergyRequired"), cfg.betaEnergyRequired)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43471(K + "option.betaEnergyRequired.@Tooltip"))
                .setSaveConsumer(v -> cfg.betaEnergyRequired = v).build());
        // Unlike the sliders, these are free-typed integer fields, so setMin and setMax bound what
        // can be entered: 1000 to 10,000,000 here.
        beta.addEntry(eb.startIntField(class_2561.method_43471(K + "option.energyCapacity"), cfg.energyCapacity)
                .setDefaultValue(5000).setMin(1000).setMax(10000000).setSaveConsumer(v -> cfg.energyCapacity = v).build());
        beta.addEntry(eb.startIntField(class_2561.method_43471(K + "option.energyPerTick"), cfg.energyPerTick)
                .setDefaultValue(20).setMin(1).setMax(10000).setSaveConsumer(v -> cfg.energyPerTick = v).build());
        beta.addEntry(eb.startIntField(class_2561.method_43471(K + "option.energyMaxReceive"), cfg.energyMaxReceive)
                .setDefaultValue(1000).setMin(1).setMax(1000000).setSaveConsumer(v -> cfg.energyMaxReceive = v).build());

        // The finished screen shows the three categories in the order they were created: analyzer,
        // capture, then beta.
        return builder.build();
    }
}
