/*
 * Runs the mod's common setup in a fixed order. init registers config, components, attachments,
 * blocks, items, block entities, screen handlers and network channels first. It then adds two data
 * reload listeners, the event ticker, commands and trades. Last, it installs a join hook that
 * pushes the registry, the player's catalog and the live event state to each player who joins.
 */
package com.ixsavan;

import com.ixsavan.command.ESCommands;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.cosmic.event.EventTicker;
import com.ixsavan.integration.TradesInit;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModBlocks;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.registry.ModItems;
import com.ixsavan.registry.ModScreenHandlers;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.registry.ReloadListenerRegistry;

import net.minecraft.class_3264;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common entrypoint. Data-pack loaders register from {@link #init()}. */
public final class ExposureSpace {
    /**
     * Same string as ESRef.MOD_ID; used here only as the tag in the startup log line.
     */
    public static final String MOD_ID = "exposure_space";
    public static final Logger LOGGER = LoggerFactory.getLogger("Exposure: Space");

    private ExposureSpace() {}

    public static void init() {
        ESConfig.register();
        ModComponents.init();
        ModAttachments.init();
        ModBlocks.init();
        ModItems.init();
        ModBlockEntities.init();
        ModScreenHandlers.init();
        // Channels are registered before the join hook below, which sends on them.
        ModNetworking.registerChannels();

        // /reload pulls in new objects/events from data packs
        ReloadListenerRegistry.register(class_3264.field_14190,
                new CosmicObjectManager(), CosmicObjectManager.listenerId());
        // The event manager gets its own listener id, so each manager reloads on its own.
        ReloadListenerRegistry.register(class_3264.field_14190,
                new CosmicEventManager(), CosmicEventManager.listenerId());

        EventTicker.register();
        ESCommands.register();

        TradesInit.register();

        // join sync — registry, per-player catalog, and live event state
        PlayerEvent.PLAYER_JOIN.register(player -> {
            // All three syncs are sent on every join, in the order registry, catalog, event state.
            ModNetworking.syncRegistry(player);
            ModNetworking.syncCatalog(player);
            ModNetworking.syncEventState(player);
        });

        LOGGER.info("[{}] common init: items, components, attachments, networking, cosmic data, events", MOD_ID);
    }
}
