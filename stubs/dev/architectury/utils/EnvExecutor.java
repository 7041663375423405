// Stand-in for Architectury's EnvExecutor: runs code only on one side.
package dev.architectury.utils;

import dev.architectury.platform.Platform;

import java.util.function.Supplier;

public final class EnvExecutor {
    /** Runs the supplied runnable when the game runs as {@code type}; the supplier is not touched otherwise. */
    public static void runInEnv(Env type, Supplier<Runnable> runnableSupplier) {
        if (Platform.getEnvironment() == type) runnableSupplier.get().run();
    }
}
