/*
 * Client-only Fabric implementations of two hooks. One forwards the matrix stack of each
 * last-stage world render to a given renderer; the other binds AnalyzerScreen to the analyzer menu
 * type.
 */
package com.ixsavan.client.platform.fabric;

import com.ixsavan.client.screen.AnalyzerScreen;
import com.ixsavan.registry.ModScreenHandlers;

import dev.architectury.registry.menu.MenuRegistry;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_4587;

/** Fabric side of {@link com.ixsavan.client.platform.ClientRenderHooks}. */
@Environment(EnvType.CLIENT)
public final class ClientRenderHooksImpl {
    private ClientRenderHooksImpl() {}

    /**
     * Every call adds another listener, so registering the same renderer twice draws it twice.
     */
    public static void registerWorldLast(Consumer<class_4587> renderer) {
        WorldRenderEvents.LAST.register(context -> renderer.accept(context.matrixStack()));
    }

    public static void registerAnalyzerScreen() {
        MenuRegistry.registerScreenFactory(ModScreenHandlers.ANALYZER.get(), AnalyzerScreen::new);
    }
}
