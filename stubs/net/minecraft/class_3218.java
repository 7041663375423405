// Stand-in for Minecraft's ServerWorld (intermediary class_3218): the server's world, ticking block entities.
package net.minecraft;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final long seed;
    private final class_26 persistentStates = new class_26();

    public class_3218(MinecraftServer server, long seed) {
        super(false);
        this.server = server;
        this.seed = seed;
    }

    @Override public MinecraftServer method_8503() { return server; }

    public long method_8412() { return seed; }

    public class_26 method_17983() { return persistentStates; }

    /** One game tick: clocks advance, then every block entity with a ticker ticks. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_18765() {
        time++;
        // Time of day advances on every tick here; Minecraft advances it only while the
        // doDaylightCycle game rule is on.
        timeOfDay++;
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (be.method_11015()) continue;
            class_2680 state = method_8320(be.method_11016());
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, be.method_11017());
                if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
            }
        }
    }
}
