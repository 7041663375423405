// Stand-in for Minecraft's StateManager (intermediary class_2689): the properties a block declares.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2689 {
    public static class class_2690<O, S> {
        final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }
    }
}
