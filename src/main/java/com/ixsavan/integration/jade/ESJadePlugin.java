/*
 * Registers the analyzer with Jade. AnalyzerJadeProvider supplies data for AnalyzerBlockEntity on
 * the common side, and AnalyzerJadeTooltip draws the tooltip for AnalyzerBlock on the client.
 */
package com.ixsavan.integration.jade;

import com.ixsavan.block.AnalyzerBlock;
import com.ixsavan.block.AnalyzerBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/** Jade entry point: the analyzer's server data and its tooltip. */
@WailaPlugin
public final class ESJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(AnalyzerJadeProvider.INSTANCE, AnalyzerBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(AnalyzerJadeTooltip.INSTANCE, AnalyzerBlock.class);
    }
}
