// Stand-in for Cloth Config's BooleanListEntry: a yes/no toggle.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(class_2561 fieldName, boolean value, Boolean defaultValue, Consumer<Boolean> saveConsumer, class_2561[] tooltip) {
        super(fieldName, value, defaultValue, saveConsumer, tooltip);
    }

    @Override public class_2561 getValueText() {
        // Literal Yes/No; Cloth Config uses translatable text by default.
        return class_2561.method_43470(getValue() ? "Yes" : "No");
    }
}
