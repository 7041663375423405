// Stand-in for Minecraft's DrawContext (intermediary class_332): records every drawing call instead of drawing.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    /**
     * One recorded call. Coordinates are screen pixels after the matrix transform (x2/y2 exclusive);
     * {@code visible} is false when the shape lies wholly outside the active scissor box.
     */
    public record Draw(String kind, int x1, int y1, int x2, int y2, int color, int color2,
                       String text, class_2960 texture, class_1799 stack, boolean visible) {
    }

    /** Every call in order. Kinds: fill, gradient, text, texture, border, item, tooltip, scissor, endScissor. */
    public final List<Draw> draws = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final int width;
    private final int height;

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        // The vertex consumer provider is ignored, although Minecraft's draw context draws through
        // it.
        this.width = client.width;
        this.height = client.height;
    }

    public int method_51421() { return width; }

    public int method_51443() { return height; }

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add("fill", x1, y1, x2, y2, color, color, null, null, null);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        add("gradient", x1, y1, x2, y2, colorTop, colorBottom, null, null, null);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        add("border", x, y, x + width, y + height, color, color, null, null, null);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // The UV offset, region and texture sizes are ignored, so only the on-screen rectangle and
        // the texture id are recorded.
        add("texture", x, y, x + width, y + height, -1, -1, null, texture, null);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) add("item", x, y, x + 16, y + 16, -1, -1, null, null, stack);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored: one text draw is recorded, where Minecraft also draws an
        // offset dark copy of the text.
        return text(font, text.getString(), x, y, color);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(font, text.text(), x, y, color);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return text(font, text.getString(), x, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_35719(class_327 font, class_5481 text, int centerX, int y, int color) {
        method_25300(font, text.text(), centerX, y, color);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        text(font, text, centerX - font.method_1727(text) / 2, y, color);
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        method_51434(font, List.of(text), x, y);
    }

    /** A tooltip is placed up and right of the mouse; each line is recorded on its own. */
    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        // Unlike Minecraft, the tooltip is not moved to stay on screen and no background or border
        // is drawn for it.
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).getString();
            int ly = y - 12 + i * 10;
            add("tooltip", x + 12, ly, x + 12 + font.method_1727(line), ly + font.field_2000, 0xFFFFFFFF, 0xFFFFFFFF,
                    line, null, null);
        }
    }

    /** Pushes a clip box (screen pixels), intersected with the one already active. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] box = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) {
            box = new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        }
        scissors.push(box);
        draws.add(new Draw("scissor", box[0], box[1], box[2], box[3], 0, 0, null, null, null, true));
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        draws.add(new Draw("endScissor", 0, 0, 0, 0, 0, 0, null, null, null, true));
    }

    /** Visible draws of one kind, in order. */
    public List<Draw> of(String kind) {
        return draws.stream().filter(d -> d.visible && d.kind.equals(kind)).toList();
    }

    /** Visible text in drawing order (tooltips excluded). */
    public List<String> texts() {
        return of("text").stream().map(Draw::text).toList();
    }

    /** Visible tooltip lines in drawing order. */
    public List<String> tooltips() {
        return of("tooltip").stream().map(Draw::text).toList();
    }

    /** Textures drawn visibly, in drawing order. */
    public List<class_2960> textures() {
        return of("texture").stream().map(Draw::texture).toList();
    }

    private int text(class_327 font, String text, int x, int y, int color) {
        int w = font.method_1727(text);
        add("text", x, y, x + w, y + font.field_2000, color, color, text, null, null);
        return x + w;
    }

    private void add(String kind, int x1, int y1, int x2, int y2, int color, int color2,
                        String text, class_2960 texture, class_1799 stack) {
        Vector3f a = matrices.method_23760().method_23761().transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = matrices.method_23760().method_23761().transformPosition(x2, y2, 0, new Vector3f());
        int left = Math.round(Math.min(a.x, b.x)), right = Math.round(Math.max(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y)), bottom = Math.round(Math.max(a.y, b.y));
        int[] box = scissors.peek();
        boolean visible = box == null || (left < box[2] && right > box[0] && top < box[3] && bottom > box[1]);
        draws.add(new Draw(kind, left, top, right, bottom, color, color2, text, texture, stack, visible));
    }
}
