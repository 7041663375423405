/*
 * Lets a class become a class_1263 by supplying only a class_2371 of stacks. Every other method
 * reads or writes that list directly, so its size fixes the slot count.
 */
package com.ixsavan.util;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/** An inventory backed by the list that {@link #getItems()} returns. */
public interface ImplementedInventory extends class_1263 {

    class_2371<class_1799> getItems();

    @Override
    default int method_5439() {
        return getItems().size();
    }

    @Override
    default boolean method_5442() {
        return getItems().stream().allMatch(class_1799::method_7960);
    }

    @Override
    default class_1799 method_5438(int slot) {
        return getItems().get(slot);
    }

    @Override
    default class_1799 method_5434(int slot, int amount) {
        // method_5431 is called only when the split actually took something.
        class_1799 split = getItems().get(slot).method_7971(amount);
        if (!split.method_7960()) method_5431();
        return split;
    }

    @Override
    default class_1799 method_5441(int slot) {
        // Empties the slot without calling method_5431, unlike the two writing methods around it.
        class_1799 stack = getItems().get(slot);
        getItems().set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    default void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
        method_5431();
    }

    @Override
    default boolean method_5443(class_1657 player) {
        // Any player may use it; no distance check is made here.
        return true;
    }

    @Override
    default void method_5448() {
        getItems().clear();
    }
}
