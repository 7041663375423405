/*
 * Runs the shared mod setup, then adds the mod's items to its creative tab whenever that tab's
 * entries are built.
 */
package com.ixsavan.fabric;

import com.ixsavan.ExposureSpace;
import com.ixsavan.registry.ModItemGroups;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

/** Fabric main entry point. */
public final class ExposureSpaceFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ExposureSpace.init();
        // The listener adds items in forEachItem's order, which is the tab order StartTest checks.
        ItemGroupEvents.modifyEntriesEvent(ModItemGroups.EXPOSURE_TAB)
                .register(entries -> ModItemGroups.forEachItem(entries::add));
    }
}
