/*
 * Starts a game with a new temporary config folder and seed 42, then puts every public instance
 * field of the shared ESConfig back to its default, since earlier tests change settings on that
 * one shared object.
 */
package com.ixsavan;

import com.ixsavan.config.ESConfig;

import example.ExampleHost;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Starts the game through the example host, with a fresh config folder and default settings. */
public final class TestGame {
    private TestGame() {}

    public static ExampleHost.Game start(Path... dataPacks) {
        try {
            Path config = Files.createTempDirectory("es-config");
            ExampleHost.Game game = ExampleHost.start(config, List.of(dataPacks), 42L);
            resetConfig();
            return game;
        } catch (Exception e) {
            // Checked exceptions become IllegalStateException so that start can be called from
            // field initializers.
            throw new IllegalStateException(e);
        }
    }

    /** Puts every config value back to its default. */
    public static void resetConfig() throws IllegalAccessException {
        ESConfig defaults = new ESConfig();
        for (Field f : ESConfig.class.getFields()) {
            // Copies field by field onto the object ESConfig.get() returns instead of replacing
            // it.
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) f.set(ESConfig.get(), f.get(defaults));
        }
    }
}
