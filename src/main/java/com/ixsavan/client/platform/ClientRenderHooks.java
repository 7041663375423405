package com.ixsavan.client.platform;

import com.ixsavan.client.platform.fabric.ClientRenderHooksImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;

/** Loader-specific world-render and screen hooks. */
@Environment(EnvType.CLIENT)
public final class ClientRenderHooks {

    private ClientRenderHooks() {}

    /** Register a world-space renderer that receives the world pose stack. */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void registerWorldLast(Consumer<class_4587> renderer) {
        // Both hooks forward directly to the fabric implementation class.
        ClientRenderHooksImpl.registerWorldLast(renderer);
    }

    /** Register the analyzer screen factory. */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void registerAnalyzerScreen() {
        ClientRenderHooksImpl.registerAnalyzerScreen();
    }
}
