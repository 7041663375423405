/*
 * Stores each player's PlayerCatalog as a Fabric attachment that persists through
 * PlayerCatalog.CODEC and is copied on death.
 */
package com.ixsavan.registry.fabric;

import com.ixsavan.ESRef;
import com.ixsavan.catalog.PlayerCatalog;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;

/** Fabric side of {@link com.ixsavan.registry.ModAttachments}: the catalog as a player data attachment. */
public final class ModAttachmentsImpl {
    /** Saved with the player and kept on death. */
    public static AttachmentType<PlayerCatalog> CATALOG;

    private ModAttachmentsImpl() {}

    /**
     * Must run before getCatalog or setCatalog, since both use CATALOG, which is null until then.
     */
    public static void init() {
        CATALOG = AttachmentRegistry.<PlayerCatalog>builder()
                .initializer(() -> PlayerCatalog.EMPTY)
                .persistent(PlayerCatalog.CODEC)
                .copyOnDeath()
                .buildAndRegister(ESRef.id("catalog"));
    }

    public static PlayerCatalog getCatalog(class_1657 player) {
        // A player with no catalog gets PlayerCatalog.EMPTY attached and returned; StartTest sees
        // count 0.
        return player.getAttachedOrCreate(CATALOG);
    }

    public static void setCatalog(class_1657 player, PlayerCatalog catalog) {
        // Replaces the whole value. Callers build the new one with withState and pass it in.
        player.setAttached(CATALOG, catalog);
    }
}
