// Stand-in for Minecraft's PlayerAdvancementTracker (intermediary class_2985): one player's advancement progress.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2985 {
    private final Map<class_2960, Set<String>> obtained = new HashMap<>();

    public class_167 method_12882(class_8779 advancement) {
        return new class_167(advancement.criteria(), Set.copyOf(obtained.getOrDefault(advancement.id(), Set.of())));
    }

    /** Grants one criterion; false when unknown or already had. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        if (!advancement.criteria().contains(criterion)) return false;
        // Only the criterion is recorded; Minecraft's tracker also sends progress to the player
        // and grants rewards once the advancement is done.
        return obtained.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }
}
