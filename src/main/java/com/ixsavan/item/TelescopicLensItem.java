/*
 * Item bound at construction to one LensTier. tierOf lets other code ask any stack for its lens
 * tier, and the tooltip shows the tier level in tier-specific formatting followed by the analysis
 * speed multiplier.
 */
package com.ixsavan.item;

import com.ixsavan.lens.LensTier;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** A telescopic lens of a fixed {@link LensTier}. */
public class TelescopicLensItem extends class_1792 {

    private final LensTier tier;

    public TelescopicLensItem(LensTier tier, class_1792.class_1793 properties) {
        super(properties);
        this.tier = tier;
    }

    public LensTier tier() {
        return tier;
    }

    /** The tier of a stack, or {@code null} if the stack is not a telescopic lens. */
    public static LensTier tierOf(class_1799 stack) {
        // Stacks that are not lenses give null, so callers must null-check before using the tier.
        return stack.method_7909() instanceof TelescopicLensItem lens ? lens.tier() : null;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 flag) {
        // The switch expression has no default, so adding a LensTier constant stops this from
        // compiling until it gets a case here.
        class_124 color = switch (tier) {
            case BAD -> class_124.field_1080;
            case NORMAL -> class_124.field_1068;
            case GOOD -> class_124.field_1075;
            case EXCELLENT -> class_124.field_1076;
            case SCULK -> class_124.field_1064;
        };
        tooltip.add(class_2561.method_43469("tooltip.exposure_space.lens.tier", tier.level())
                .method_27692(color));
        // The multiplier is formatted to one decimal with the default locale, so 1.4f becomes 1.4.
        tooltip.add(class_2561.method_43469("tooltip.exposure_space.lens.detail",
                        String.format("%.1f", tier.analysisSpeedMultiplier()))
                .method_27692(class_124.field_1063));
    }
}
