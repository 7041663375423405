package com.ixsavan.registry;

import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.registry.fabric.ModAttachmentsImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.minecraft.class_1657;

/**
 * Per-player cross-loader access to the catalog. Each platform supplies the
 * implementation in its {@code *Impl} class.
 */
public final class ModAttachments {

    /**
     * Static-only holder; the catalog lives in the platform attachment, not here.
     */
    private ModAttachments() {}

    /** Installs the platform attachment. */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void init() { ModAttachmentsImpl.init(); }

    /** Returns this player's catalog. */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static PlayerCatalog getCatalog(class_1657 player) {
        // Lookup and storage of the per-player catalog happen entirely in the platform
        // implementation; this class keeps no state.
        return ModAttachmentsImpl.getCatalog(player);
    }

    /** Replaces the player's catalog with {@code catalog}. */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void setCatalog(class_1657 player, PlayerCatalog catalog) {
        // Replaces rather than merges: the player's previous catalog is dropped.
        ModAttachmentsImpl.setCatalog(player, catalog);
    }
}
