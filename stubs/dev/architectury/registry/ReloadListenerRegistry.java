// Stand-in for Architectury's ReloadListenerRegistry: data reload listeners per resource type.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_4309;

public final class ReloadListenerRegistry {
    private static final Map<class_3264, List<class_4309>> LISTENERS = new EnumMap<>(class_3264.class);

    /**
     * Only stores the listener, ignoring the id; Architectury hooks it into resource reloads.
     */
    public static void register(class_3264 type, class_4309 listener, class_2960 id) {
        LISTENERS.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    /** The listeners of a resource type, in registration order. */
    public static List<class_4309> listeners(class_3264 type) {
        return List.copyOf(LISTENERS.getOrDefault(type, List.of()));
    }
}
