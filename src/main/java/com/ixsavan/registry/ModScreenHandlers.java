package com.ixsavan.registry;

import com.ixsavan.screen.AnalyzerScreenHandler;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7924;

/** All menu types the mod registers, through {@link MenuRegistry}. */
public final class ModScreenHandlers {

    /**
     * The ANALYZER factory reads only a block position from the open buffer. The side opening this
     * menu must write exactly that position, or the client handler gets the wrong pos.
     */
    public static final DeferredRegister<class_3917<?>> MENUS =
            DeferredRegister.create("exposure_space", class_7924.field_41207);

    /** The analyzer's screen-handler type. Reads the block position from
     *  the extended open packet buffer. */
    public static final RegistrySupplier<class_3917<AnalyzerScreenHandler>> ANALYZER =
            MENUS.register("analyzer", () -> MenuRegistry.ofExtended(
                    (syncId, inv, buf) ->
                            new AnalyzerScreenHandler(syncId, inv, buf.method_10811())));

    private ModScreenHandlers() {}

    public static void init() {
        MENUS.register();
    }
}
