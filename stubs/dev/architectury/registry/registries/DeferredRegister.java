// Stand-in for Architectury's DeferredRegister: collects entries, then puts them into a registry in order.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Entry<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    /** Queues an entry; its value is built when {@link #register()} runs. */
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(class_2960.method_60655(modId, name), supplier);
        entries.add(entry);
        return entry;
    }

    /** Builds every queued entry, in order, and registers it. */
    public void register() {
        // Unlike Architectury's DeferredRegister, which throws IllegalStateException when
        // register() is called a second time, this stub has no such guard and runs every queued
        // entry through the registry again.
        class_2378<T> registry = class_7923.byKey(key);
        for (Entry<? extends T> entry : entries) entry.register(registry);
    }

    private final class Entry<R extends T> implements RegistrySupplier<R> {
        private final class_2960 id;
        private final Supplier<? extends R> supplier;
        private R value;

        Entry(class_2960 id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        void register(class_2378<T> registry) {
            value = class_2378.method_10230(registry, id, supplier.get());
        }

        @Override public R get() {
            if (value == null) throw new IllegalStateException("Registry entry " + id + " is not registered yet");
            return value;
        }
    }
}
