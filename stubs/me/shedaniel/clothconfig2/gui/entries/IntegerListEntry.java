// Stand-in for Cloth Config's IntegerListEntry: a number typed into a field, kept within bounds.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

public class IntegerListEntry extends AbstractConfigListEntry<Integer> {
    private final int min;
    private final int max;

    public IntegerListEntry(class_2561 fieldName, int value, Integer defaultValue, int min, int max,
                            Consumer<Integer> saveConsumer, class_2561[] tooltip) {
        super(fieldName, Math.max(min, Math.min(max, value)), defaultValue, saveConsumer, tooltip);
        this.min = min;
        this.max = max;
    }

    @Override protected Integer bound(Integer value) {
        // Clamps silently; Cloth Config instead flags out-of-range input as an error.
        return Math.max(min, Math.min(max, value));
    }
}
