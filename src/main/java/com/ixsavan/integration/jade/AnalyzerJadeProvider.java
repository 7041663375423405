/*
 * Builds the server-side data Jade sends to the client for an analyzer block, gated by the beta
 * Jade config flag. Under UID it writes HasPhoto, Analyzed, Progress, MaxProgress, an optional
 * Stalled flag and the captured object's name key, which AnalyzerJadeTooltip reads back under the
 * same UID.
 */
package com.ixsavan.integration.jade;

import com.ixsavan.ESRef;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.registry.ModComponents;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/** Syncs analyzer progress/state to the client for Jade (beta) tooltips. */
public enum AnalyzerJadeProvider implements IServerDataProvider<BlockAccessor> {
    INSTANCE;

    static final class_2960 UID = ESRef.id("analyzer");

    @Override
    public class_2960 getUid() {
        return UID;
    }

    @Override
    public void appendServerData(class_2487 tag, BlockAccessor accessor) {
        if (!ESConfig.get().betaJadeIntegration) return;
        if (!(accessor.getBlockEntity() instanceof AnalyzerBlockEntity be)) return;

        class_1799 input = be.method_5438(AnalyzerBlockEntity.SLOT_INPUT);
        // Returning here leaves HasPhoto unset, and the tooltip reads that as nothing to show.
        if (input.method_7960()) return;

        tag.method_10556("HasPhoto", true);
        tag.method_10556("Analyzed", input.method_57825(ModComponents.ANALYZED.get(), false));
        tag.method_10569("Progress", be.getProgress());
        tag.method_10569("MaxProgress", be.getMaxProgressTicks());
        // Stalled is written only when energy is enabled and the block entity reports a stall;
        // otherwise the key is absent.
        if (AnalyzerBlockEntity.energyEnabled() && be.isStalled()) {
            tag.method_10556("Stalled", true);
        }
        class_2960 objId = input.method_57824(ModComponents.CAPTURED_OBJECT.get());
        // ObjName is skipped when the stack carries no captured id or when the manager knows no
        // object by that id.
        if (objId != null) {
            CosmicObjectManager.get().byId(objId).ifPresent(obj ->
                    tag.method_10582("ObjName", obj.nameKey()));
        }
    }
}
