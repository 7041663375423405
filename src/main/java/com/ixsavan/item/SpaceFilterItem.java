/*
 * Plain item subclass whose only override appends a tooltip; the constructor passes properties
 * straight to class_1792.
 */
package com.ixsavan.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * The space filter item; only adds its two tooltip lines.
 */
public class SpaceFilterItem extends class_1792 {

    public SpaceFilterItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 flag) {
        // Each line reads its own translation key, so both keys need language entries for text to
        // show in place of the raw key.
        tooltip.add(class_2561.method_43471("tooltip.exposure_space.space_filter.line1")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.exposure_space.space_filter.line2")
                .method_27692(class_124.field_1063));
    }
}
