// Stand-in for Minecraft's World (intermediary class_1937): block states, block entities, entities and time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    /** Entities in the world (dropped stacks among them). */
    public final List<class_1297> entities = new ArrayList<>();
    protected long time;
    protected long timeOfDay;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8608() { return field_9236; }

    public long method_8510() { return time; }

    public long method_8532() { return timeOfDay; }

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    /**
     * Always the same class_5455.field_26733, unlike the game, where each world returns its own
     * registry manager.
     */
    public class_5455 method_30349() { return class_5455.field_26733; }

    public MinecraftServer method_8503() { return null; }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Sets a block state; a new block that provides a block entity gets a fresh one. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        states.put(pos, state);
        class_2586 be = blockEntities.get(pos);
        if (old.method_26204() != state.method_26204()) {
            if (be != null) blockEntities.remove(pos).method_11012();
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 created = provider.method_10123(pos, state);
                if (created != null) {
                    created.method_31662(this);
                    blockEntities.put(pos, created);
                }
            }
        } else if (be != null) {
            be.method_31664(state);
        }
        // True is always returned and the flags go unused; the game returns false when the state
        // is unchanged and sends neighbour updates as the flags ask.
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /** Light the block at a position emits. */
    public int method_22339(class_2338 pos) {
        return method_8320(pos).method_26213();
    }
}
