// Stand-in for Jade's tooltip: keeps its lines (texts and progress bars) in order.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

import snownee.jade.api.IElement;
import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IProgressStyle;

public final class Tooltip implements ITooltip {
    /** A line of text. */
    public record Text(class_2561 text) implements IElement {
        @Override public String toString() { return text.getString(); }
    }

    /** A progress bar: the filled fraction and its label. */
    public record Progress(float progress, class_2561 text, IProgressStyle style, BoxStyle box) implements IElement {
        /** "[####------] label", ten cells wide. */
        @Override public String toString() {
            int filled = Math.round(Math.max(0f, Math.min(1f, progress)) * 10);
            return "[" + "#".repeat(filled) + "-".repeat(10 - filled) + "] " + text.getString();
        }
    }

    private final List<IElement> lines = new ArrayList<>();

    @Override public void add(class_2561 text) { lines.add(new Text(text)); }

    @Override public void add(IElement element) { lines.add(element); }

    /** The lines as the player reads them. */
    public List<String> asText() { return lines.stream().map(Object::toString).toList(); }
}
