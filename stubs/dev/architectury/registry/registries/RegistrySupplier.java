// Stand-in for Architectury's RegistrySupplier: a registry entry that resolves once its register has run.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public interface RegistrySupplier<T> extends Supplier<T> {
    /** The entry's id (mod id : name). */
    class_2960 getId();

    /** The registered value; throws IllegalStateException until the register has run. */
    @Override
    T get();
}
