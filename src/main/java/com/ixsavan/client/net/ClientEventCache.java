package com.ixsavan.client.net;

import com.ixsavan.cosmic.event.CosmicEvent;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/** Client mirror of the server's active cosmic event (luck, exclusivity). */
@Environment(EnvType.CLIENT)
public final class ClientEventCache {

    private static volatile @Nullable class_2960 activeId;
    private static volatile @Nullable CosmicEvent active;
    private static volatile Set<class_2960> allExclusive = Set.of();

    private ClientEventCache() {}

    public static void set(@Nullable class_2960 id, @Nullable CosmicEvent event,
                           Set<class_2960> exclusive) {
        activeId = id;
        active = event;
        allExclusive = Set.copyOf(exclusive);
    }

    public static @Nullable class_2960 activeId() { return activeId; }

    public static @Nullable CosmicEvent active() { return active; }

    /** Luck multiplier of the active event, never negative (1 when no event). */
    public static float luck() {
        // Read once into a local so the null check and the call use the same event even if set()
        // runs in between.
        CosmicEvent ev = active;
        // Negative multipliers clamp to 0, and a product of 0 makes every appearance roll fail.
        return ev != null ? Math.max(0f, ev.luckMultiplier()) : 1f;
    }

    /** Whether an object may be detected/seen under the current event (non-exclusive objects are
     *  always allowed). */
    public static boolean objectAllowed(class_2960 objectId) {
        // Objects outside the exclusive set ignore the event entirely.
        if (!allExclusive.contains(objectId)) return true;
        CosmicEvent ev = active;
        return ev != null && ev.exclusiveObjects().contains(objectId);
    }

    /** Object ids that are currently hidden because they're exclusive and the active event doesn't
     *  grant them. */
    public static Set<class_2960> hiddenNow() {
        // Returns the shared immutable empty set; otherwise each call returns a fresh mutable set.
        if (allExclusive.isEmpty()) return Set.of();
        // Copied so that removing granted ids leaves the shared exclusive set untouched.
        HashSet<class_2960> hidden = new HashSet<>(allExclusive);
        CosmicEvent ev = active;
        if (ev != null) ev.exclusiveObjects().forEach(hidden::remove);
        return hidden;
    }
}
