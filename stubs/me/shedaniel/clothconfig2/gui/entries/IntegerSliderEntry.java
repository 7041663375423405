// Stand-in for Cloth Config's IntegerSliderEntry: a number on a slider between two bounds.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class IntegerSliderEntry extends IntegerListEntry {
    private final Function<Integer, class_2561> textGetter;

    public IntegerSliderEntry(class_2561 fieldName, int min, int max, int value, Integer defaultValue,
                              Consumer<Integer> saveConsumer, class_2561[] tooltip, Function<Integer, class_2561> textGetter) {
        super(fieldName, value, defaultValue, min, max, saveConsumer, tooltip);
        this.textGetter = textGetter;
    }

    @Override public class_2561 getValueText() {
        return textGetter != null ? textGetter.apply(getValue()) : super.getValueText();
    }
}
