// Stand-in for Architectury's Platform: the config folder and the side the game runs as.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.nio.file.Path;

public final class Platform {
    private static Path configFolder = Path.of("config");
    private static Env environment = Env.CLIENT;

    public static Path getConfigFolder() {
        return configFolder;
    }

    public static void setConfigFolder(Path folder) {
        configFolder = folder;
    }

    public static Env getEnvironment() {
        // Always CLIENT here; Architectury reports the real side.
        return environment;
    }
}
