/*
 * Renders the analyzer tooltip on the client from the data AnalyzerJadeProvider wrote, and is
 * matched to that data by sharing its UID. An analyzed photo gets a single analyzed line. An
 * unfinished one gets a progress bar labelled with the object name and a percentage, plus a
 * no-energy line when Stalled is set.
 */
package com.ixsavan.integration.jade;

import com.ixsavan.config.ESConfig;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;

/** Client-side tooltip showing analysis progress for the Jade (beta) integration. */
public enum AnalyzerJadeTooltip implements IBlockComponentProvider {
    INSTANCE;

    /**
     * Bar gradient colours in ARGB with full alpha, passed top then bottom to the progress style.
     */
    private static final int BAR_TOP = 0xFFA45CF0;
    private static final int BAR_BOTTOM = 0xFF6A23C0;

    @Override
    public class_2960 getUid() {
        return AnalyzerJadeProvider.UID;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (!ESConfig.get().betaJadeIntegration) return;
        class_2487 data = accessor.getServerData();
        if (!data.method_10577("HasPhoto")) return;
        if (data.method_10577("Analyzed")) {
            tooltip.add(class_2561.method_43471("jade.exposure_space.analyzed")
                    .method_27692(class_124.field_1060));
            return;
        }
        int progress = data.method_10550("Progress");
        // Clamping to 1 avoids dividing by zero when MaxProgress is 0 or absent, and the fraction
        // is then capped at 1. Progress 50 of max 200 gives 0.25 and a label of 25, while 250 of
        // 200 shows 100.
        int max = Math.max(1, data.method_10550("MaxProgress"));
        float frac = Math.min(1f, (float) progress / max);
        // Without an ObjName key the label falls back to the unknown-object translation instead of
        // an empty name.
        class_2561 name = data.method_10545("ObjName")
                ? class_2561.method_43471(data.method_10558("ObjName"))
                : class_2561.method_43471("jade.exposure_space.unknown_object");
        class_2561 label = class_2561.method_43469("jade.exposure_space.analyzing",
                name, Math.round(frac * 100f));
        IElementHelper helper = IElementHelper.get();
        tooltip.add(helper.progress(frac, label,
                helper.progressStyle().color(BAR_TOP, BAR_BOTTOM).textColor(0xFFFFFFFF),
                BoxStyle.getNestedBox(), true));
        if (data.method_10577("Stalled")) {
            tooltip.add(class_2561.method_43471("jade.exposure_space.no_energy")
                    .method_27692(class_124.field_1061));
        }
    }
}
