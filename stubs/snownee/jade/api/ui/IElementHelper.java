// Stand-in for Jade's IElementHelper: makes tooltip elements.
package snownee.jade.api.ui;

import net.minecraft.class_2561;

import snownee.jade.api.IElement;
import snownee.jade.impl.ElementHelper;

public interface IElementHelper {
    static IElementHelper get() {
        return ElementHelper.INSTANCE;
    }

    IElement progress(float progress, class_2561 text, IProgressStyle style, BoxStyle box, boolean canDecrease);

    IProgressStyle progressStyle();
}
