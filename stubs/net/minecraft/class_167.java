// Stand-in for Minecraft's AdvancementProgress (intermediary class_167): which criteria a player has.
package net.minecraft;

import java.util.List;
import java.util.Set;

public class class_167 {
    private final List<String> criteria;
    private final Set<String> obtained;

    public class_167(List<String> criteria, Set<String> obtained) {
        this.criteria = criteria;
        this.obtained = obtained;
    }

    public Iterable<String> method_731() {
        return criteria.stream().filter(c -> !obtained.contains(c)).toList();
    }

    /**
     * Needs every criterion; Minecraft needs one per requirement group.
     */
    public boolean method_740() {
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }
}
