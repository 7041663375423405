// Stand-in for Minecraft's PersistentStateManager (intermediary class_26): world data by name, kept in memory as NBT.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    /** Saved NBT by name, as the world's data folder would hold it. */
    public final Map<String, class_2487> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            class_2487 nbt = saved.get(id);
            state = nbt != null ? type.deserializer().apply(nbt.method_10562("data"), class_5455.field_26733)
                    : type.constructor().get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** Writes every dirty state to {@link #saved}. */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 nbt = new class_2487();
            // Only the data compound is stored; Minecraft's saved form also records the data
            // version next to it.
            nbt.method_10566("data", state.method_75(new class_2487(), class_5455.field_26733));
            saved.put(id, nbt);
            state.method_78(false);
        });
    }

    /** Forgets the loaded states, as a world restart does. */
    public void unload() {
        loaded.clear();
    }
}
