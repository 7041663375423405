// Stand-in for Minecraft's Item (intermediary class_1792): an item kind with its settings and behaviour hooks.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final class_4174 food;
    private final class_1814 rarity;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.food = settings.food;
        this.rarity = settings.rarity;
    }

    @Override public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxCount;
    }

    /** Use in the air; food items start being eaten. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always passes, even for food, where the game's Item starts eating when the player can
        // eat.
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** Finishes using the item: food is eaten, one item is consumed. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Only one item is taken; no hunger or saturation is restored, unlike the game's eating.
        if (food != null) stack.method_7934(1);
        return stack;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_4174 food;
        private class_1814 rarity = class_1814.field_8906;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }

    /** What a tooltip may look up; nothing here. */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {};
    }
}
