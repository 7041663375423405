// Stand-in for Cloth Config's AbstractConfigListEntry: one option on a config screen.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 fieldName;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    private final class_2561[] tooltip;
    private T value;

    protected AbstractConfigListEntry(class_2561 fieldName, T value, T defaultValue, Consumer<T> saveConsumer, class_2561[] tooltip) {
        this.fieldName = fieldName;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
        this.tooltip = tooltip;
        this.value = value;
    }

    public class_2561 getFieldName() { return fieldName; }

    public T getValue() { return value; }

    /** Sets the value as the player would; numeric entries keep it within their bounds. */
    public void setValue(T value) { this.value = bound(value); }

    /** Hands the current value to the save consumer. */
    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }

    /** The value as shown on screen. */
    public class_2561 getValueText() { return class_2561.method_43470(String.valueOf(value)); }

    protected T bound(T value) { return value; }
}
