/*
 * Defines a block that, when used, opens the night sky screen through NightSkyScreenOpener, and
 * whose item tooltip shows one translated line. The opener is scheduled with EnvExecutor for the
 * client environment, only when level.field_9236 is true. The result comes from
 * class_1269.method_29236 with that same flag.
 */
package com.ixsavan.block;

import com.ixsavan.client.screen.NightSkyScreenOpener;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** Opens the night sky screen on the client when used. */
public class NightAnalyzerBlock extends class_2248 {

    public NightAnalyzerBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                         class_1657 player, class_3965 hit) {
        if (level.field_9236) {
            // Passing a supplier of the method reference keeps the client screen class behind
            // EnvExecutor's environment check.
            EnvExecutor.runInEnv(Env.CLIENT, () -> NightSkyScreenOpener::open);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 flag) {
        // Adds a single translated line, styled with class_124.field_1080, to the item tooltip.
        tooltip.add(class_2561.method_43471("tooltip.exposure_space.night_analyzer")
                .method_27692(class_124.field_1080));
    }
}
