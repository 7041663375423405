// Stand-in for Architectury's RegistrySupplier: a registry entry that resolves once its register has run.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public interface RegistrySupplier<T> extends Supplier<T> {
    /** The registered value; throws IllegalStateException until the register has run. */
    @Override
    T get();
}
