/*
 * Holds one shared settings object for the mod and keeps it in step with a pretty-printed JSON
 * file in the config folder. register replaces the shared object from the file, or writes the
 * defaults when the file is missing. save writes the current object back, and get returns whatever
 * register last set.
 */
package com.ixsavan.config;

import com.ixsavan.ExposureSpace;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Server and client settings, kept as {@code exposure_space.json} in the config folder.
 * Defaults match the reset values of the config screen.
 */
public final class ESConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts with defaults, so get never returns null, even before register runs. register swaps
     * the object, so a reference kept across that call goes stale.
     */
    private static ESConfig instance = new ESConfig();

    public boolean analyzerRewardsEnabled = true;
    public int repeatRewardPercent = 30;
    public boolean repeatRewardEnabled = true;
    /**
     * Five days give a repeat window of 5 × 24000 ticks, as AnalyzerTest computes it.
     */
    public int repeatRewardDays = 5;
    /** Analysis speed in tenths: 10 is 1.0x. */
    public int analysisSpeedPercentTenths = 10;
    public boolean requireNightSky = true;
    public boolean stellarView = false;
    public boolean betaJadeIntegration = true;
    public boolean betaEnergyRequired = false;
    public int energyCapacity = 5000;
    public int energyPerTick = 20;
    public int energyMaxReceive = 1000;
    public boolean eventsEnabled = true;
    /** Chance, in percent, that a day gets a natural cosmic event. */
    public int eventChancePercent = 10;

    public static ESConfig get() {
        return instance;
    }

    private static Path file() {
        return Platform.getConfigFolder().resolve(ExposureSpace.MOD_ID + ".json");
    }

    /** Loads the config file, or writes the defaults when there is none. */
    public static void register() {
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep the defaults above. An empty file yields null, hence the fallback.
                ESConfig loaded = GSON.fromJson(reader, ESConfig.class);
                instance = loaded != null ? loaded : new ESConfig();
            } catch (Exception e) {
                ExposureSpace.LOGGER.error("Failed to read {}, using defaults: {}", file, e.toString());
                instance = new ESConfig();
            }
        } else {
            instance = new ESConfig();
            save();
        }
    }

    public static void save() {
        Path file = file();
        try {
            // The config folder may not exist yet on first start.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ExposureSpace.LOGGER.error("Failed to write {}: {}", file, e.toString());
        }
    }

    public double analysisSpeedMultiplier() {
        // Divides by 10.0 so the result is not truncated: 10 gives 1.0, 15 gives 1.5 and 12000
        // gives 1200.0.
        return analysisSpeedPercentTenths / 10.0;
    }
}
