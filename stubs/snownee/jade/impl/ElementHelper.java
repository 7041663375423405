// Stand-in for Jade's element helper: makes plain progress elements.
package snownee.jade.impl;

import net.minecraft.class_2561;

import snownee.jade.api.IElement;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.api.ui.IProgressStyle;

public final class ElementHelper implements IElementHelper {
    public static final ElementHelper INSTANCE = new ElementHelper();

    /** Bar colours (top, bottom) and text colour, ARGB. */
    public static final class ProgressStyle implements IProgressStyle {
        public int color = 0xFFFFFFFF, color2 = 0xFFFFFFFF, textColor = 0xFFFFFFFF;

        @Override public IProgressStyle color(int color, int color2) {
            this.color = color;
            this.color2 = color2;
            return this;
        }

        @Override public IProgressStyle textColor(int color) {
            this.textColor = color;
            return this;
        }
    }

    private ElementHelper() {}

    @Override public IElement progress(float progress, class_2561 text, IProgressStyle style, BoxStyle box, boolean canDecrease) {
        // canDecrease is dropped here, while Jade's progress element keeps it.
        return new Tooltip.Progress(progress, text, style, box);
    }

    @Override public IProgressStyle progressStyle() { return new ProgressStyle(); }
}
