/*
 * Draws the analyzer container screen entirely from filled rectangles and gradients, placing slot
 * frames at the pixel positions published by AnalyzerScreenHandler and reading progress, energy
 * and stall state from that handler every frame. The progress bar eases a displayed value toward
 * the server-reported target across frames, using the two mutable fields as state carried between
 * calls. The energy gauge and its hover tooltip only appear when the handler reports energy as
 * enabled, and both use the same gauge rectangle. After the normal container render, the photo in
 * the input slot is previewed to the right of the panel, with an item-icon fallback and the
 * captured object's name underneath.
 */
package com.ixsavan.client.screen;

import com.ixsavan.ESRef;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.screen.AnalyzerScreenHandler;

import io.github.mortuusars.exposure.ExposureClient;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;

/**
 * Procedural analyzer GUI drawn with plain fills.
 * The layout follows the slot pixel coordinates defined on {@link AnalyzerScreenHandler}.
 */
@Environment(EnvType.CLIENT)
public class AnalyzerScreen extends class_465<AnalyzerScreenHandler> {
    public static final class_2960 TEXTURE = ESRef.tex("gui/container/analyzer.png");

    /** Smoothed progress (0..1); initialised lazily on the first frame. */
    private float displayedProgress = -1f;
    /**
     * Timestamp of the previous progress-bar frame, used to measure elapsed time for the easing
     * step.
     */
    private long lastBarNanos = 0L;

    public AnalyzerScreen(AnalyzerScreenHandler handler, class_1661 inv, class_2561 title) {
        super(handler, inv, title);
        // Panel is 176 by 166 pixels; every fill below is positioned relative to this size centred
        // on the screen.
        this.field_2792 = 176;
        this.field_2779 = 166;
    }

    @Override protected void method_25426() {
        super.method_25426();
        // Centres the title within the panel, e.g. a 60-px-wide title gives (176 - 60) / 2 = 58.
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
    }

    @Override protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // frame
        ctx.method_25294(x, y, x + field_2792, y + field_2779, 0xFFC6C6C6);
        ctx.method_25294(x, y, x + field_2792, y + 1, 0xFFFFFFFF);
        ctx.method_25294(x, y, x + 1, y + field_2779, 0xFFFFFFFF);
        ctx.method_25294(x, y + field_2779 - 1, x + field_2792, y + field_2779, 0xFF555555);
        ctx.method_25294(x + field_2792 - 1, y, x + field_2792, y + field_2779, 0xFF555555);

        // input slot
        drawSlot(ctx, x + AnalyzerScreenHandler.INPUT_X, y + AnalyzerScreenHandler.INPUT_Y);
        // output slots 4x2
        for (int oy : AnalyzerScreenHandler.OUTPUT_Y) {
            for (int ox : AnalyzerScreenHandler.OUTPUT_X) {
                drawSlot(ctx, x + ox, y + oy);
            }
        }

        // progress bar
        drawProgressBar(ctx, x + 64, y + 36, 30, 14);

        // vertical energy gauge
        if (field_2797.isEnergyEnabled()) drawEnergyGauge(ctx, x + 18, y + 17, 8, 52);

        // player inventory (3 rows + hotbar)
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) drawSlot(ctx, x + 8 + c * 18, y + 84 + r * 18);
        for (int c = 0; c < 9; c++) drawSlot(ctx, x + 8 + c * 18, y + 142);
    }

    /** Visual analysis progress: purple gradient fill driven by the server value, green once complete. */
    private void drawProgressBar(class_332 ctx, int x, int y, int w, int h) {
        // The inner area is inset one pixel on every side, so with w = 30 the fillable width
        // innerW is 28.
        int innerX = x + 1, innerY = y + 1, innerR = x + w - 1, innerB = y + h - 1, innerW = innerR - innerX;
        ctx.method_25294(x, y, x + w, y + h, 0xFF555555);                 // outline
        ctx.method_25294(innerX, innerY, innerR, innerB, 0xFF2B1B3B);     // track

        boolean hasInput = field_2797.method_7611(AnalyzerBlockEntity.SLOT_INPUT).method_7681();
        // The analyzer resets progress once the photo is analyzed, so an analyzed input shows full.
        float target = hasInput && field_2797.method_7611(AnalyzerBlockEntity.SLOT_INPUT).method_7677()
                .method_57825(ModComponents.ANALYZED.get(), false) ? 1f : field_2797.getProgressNormalized();
        long now = System.nanoTime();
        // On the first frame the bar snaps to the target, so opening the screen mid-analysis does
        // not animate up from zero.
        if (displayedProgress < 0f) { displayedProgress = target; lastBarNanos = now; }
        // Elapsed seconds are capped at 0.1 so a long gap between frames cannot jump the bar; at
        // 60 fps dt is about 0.0167 and 1 - exp(-0.0167 / 0.07) closes about 21% of the remaining
        // gap per frame.
        float dt = Math.min(0.1f, (now - lastBarNanos) / 1_000_000_000f);
        lastBarNanos = now;
        // A falling target is applied at once; only rising values are eased.
        if (target < displayedProgress) displayedProgress = target;              // progress dropped: reset instantly
        else displayedProgress += (target - displayedProgress) * (1f - (float) Math.exp(-dt / 0.07f)); // smooth
        float shown = Math.max(0f, Math.min(1f, displayedProgress));

        // For example, shown = 0.5 fills round(28 * 0.5) = 14 pixels.
        int fill = Math.round(innerW * shown);
        // Completion needs an input present, so a normalized progress of 1 with an empty slot is
        // not drawn as complete.
        boolean complete = target >= 1f && hasInput;
        boolean working = hasInput && !complete && target > 0f;
        long ms = System.currentTimeMillis();

        if (fill > 0) {
            int fx = innerX, fr = innerX + fill;
            // colour gradient: purple while working, green when complete
            int gTop = complete ? 0xFF8BE08A : 0xFFA45CF0;
            int gBot = complete ? 0xFF3FA03E : 0xFF6A23C0;
            ctx.method_25296(fx, innerY, fr, innerB, gTop, gBot);               // Y gradient (vertical)
            if (working) {
                // hatched stripes scrolling toward the leading edge
                int stripe = 3, gap = 10;
                // Stripes shift one pixel every 18 ms and wrap every 10 pixels, repeating every
                // 180 ms.
                int scroll = (int) ((ms / 18) % gap);
                // Starting one gap left of the inner edge lets a partly visible stripe enter from
                // the left; each stripe is then clipped to the filled span.
                for (int sxp = innerX - gap + scroll; sxp < fr; sxp += gap) {
                    int a = Math.max(fx, sxp), b = Math.min(fr, sxp + stripe);
                    if (b > a) ctx.method_25294(a, innerY, b, innerB, 0x40FFFFFF);
                }
                // pulsing glow at the leading edge
                float pulse = 0.5f + 0.5f * (float) Math.sin(ms / 120.0);
                // Glow alpha swings between 90 and 220 as the sine runs from -1 to 1.
                int a2 = (int) (90 + 130 * pulse);
                // Two-pixel glow at the fill's right end, clamped to the fill start when fewer
                // than two pixels are filled.
                ctx.method_25294(Math.max(fx, fr - 2), innerY, fr, innerB, (a2 << 24) | 0xFFFFFF);
            }
            ctx.method_25294(fx, innerY, fr, innerY + 1, 0x33FFFFFF);                   // top highlight (depth)
        }

        // centered percentage text
        if (hasInput) {
            // The percentage comes from the target rather than the eased value, so the text can
            // lead the bar while it catches up.
            int pct = Math.round(target * 100f);
            class_2561 t = class_2561.method_43470(complete ? "\u2713" : pct + "%");
            int tw = this.field_22793.method_27525(t);
            // Vertically centres 8-px text in the bar; with h = 14 it sits 3 pixels below the top.
            ctx.method_51439(this.field_22793, t, x + (w - tw) / 2, y + (h - 8) / 2, 0xFFFFFFFF, true);
        }

        // completion: pulsing frame
        if (complete) {
            // Alpha factor stays between 0.4 and 1.0, giving a frame alpha between 68 and 170 out
            // of 255.
            float a = 0.4f + 0.6f * (float) Math.abs(Math.sin(ms / 350.0));
            int col = ((int) (170 * a) << 24) | 0x00A6FF9E;
            // Four one-pixel strips form a ring just outside the bar's outline.
            ctx.method_25294(x - 1, y - 1, x + w + 1, y, col);
            ctx.method_25294(x - 1, y + h, x + w + 1, y + h + 1, col);
            ctx.method_25294(x - 1, y, x, y + h, col);
            ctx.method_25294(x + w, y, x + w + 1, y + h, col);
        }
    }

    /** Vertical energy bar (fills bottom->top); a blinking warning mark appears when the machine is stalled. */
    private void drawEnergyGauge(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF555555);   // outline
        ctx.method_25294(x, y, x + w, y + h, 0xFF1A1A24);                   // track
        // Dividing by at least 1 keeps a zero maximum from dividing by zero; e.g. 3,000 of 10,000
        // gives 0.3 and a 15-pixel fill of the 50-pixel inner height.
        float f = Math.max(0f, Math.min(1f, (float) field_2797.getEnergy() / Math.max(1, field_2797.getEnergyMax())));
        int fh = Math.round((h - 2) * f);
        if (fh > 0) {
            int top = f > 0.5f ? 0xFFDF4444 : 0xFF7A1F1F;            // brighter red above half charge
            // The fill grows upward from one pixel above the bottom edge, inset one pixel on each
            // side.
            ctx.method_25296(x + 1, y + h - 1 - fh, x + w - 1, y + h - 1, 0xFFFFD75E, top);
        }
        if (field_2797.isStalled()) {
            long ms = System.currentTimeMillis();
            // The warning mark shows for 400 ms and hides for 400 ms.
            if ((ms / 400L) % 2 == 0) ctx.method_51439(this.field_22793, class_2561.method_43470("!"), x + w + 3, y + h / 2 - 4, 0xFFFF5555, true);
        }
    }

    @Override protected void method_2380(class_332 ctx, int mouseX, int mouseY) {
        super.method_2380(ctx, mouseX, mouseY);
        // energy amount tooltip when hovering the gauge
        if (field_2797.isEnergyEnabled()) {
            // These offsets and the box below repeat the gauge placement (x + 18, y + 17, 8 by 52)
            // including its one-pixel outline; change both together.
            int gx = (this.field_22789 - this.field_2792) / 2 + 18;
            int gy = (this.field_22790 - this.field_2779) / 2 + 17;
            if (mouseX >= gx - 1 && mouseX < gx + 9 && mouseY >= gy - 1 && mouseY < gy + 53) {
                ArrayList<class_2561> lines = new ArrayList<>();
                // Energy values are formatted with grouping separators in the default locale, e.g.
                // 12345 as "12,345".
                lines.add(class_2561.method_43469("gui.exposure_space.analyzer.energy",
                        String.format("%,d", field_2797.getEnergy()), String.format("%,d", field_2797.getEnergyMax())));
                if (field_2797.isStalled()) lines.add(class_2561.method_43471("gui.exposure_space.analyzer.no_energy").method_27692(class_124.field_1061));
                ctx.method_51434(this.field_22793, lines, mouseX, mouseY);
            }
        }
    }

    /** Single slot: white bottom-right edge, dark top-left edge, grey fill. */
    private void drawSlot(class_332 ctx, int sx, int sy) {
        // Order matters: the dark square drawn one pixel up-left covers all but the bottom and
        // right edges of the white square, then the grey fills the 16-by-16 interior.
        ctx.method_25294(sx, sy, sx + 17, sy + 17, 0xFFFFFFFF);
        ctx.method_25294(sx - 1, sy - 1, sx + 16, sy + 16, 0xFF373737);
        ctx.method_25294(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
    }

    /**
     * The preview is drawn after the normal screen render so it sits beside the panel, and
     * tooltips are drawn last so they cover it.
     */
    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // photo preview placed to the right of the panel
        class_1799 in = field_2797.method_7611(AnalyzerBlockEntity.SLOT_INPUT).method_7677();
        if (!in.method_7960()) {
            int x = (this.field_22789 - this.field_2792) / 2;
            int y = (this.field_22790 - this.field_2779) / 2;
            // Preview is a 72-pixel square placed 8 pixels right of the panel, with a shadow
            // offset by 3 pixels.
            int pxo = x + this.field_2792 + 8, pyo = y + 10, size = 72;
            ctx.method_25294(pxo + 3, pyo + 3, pxo + size + 3, pyo + size + 3, 0x66000000);
            // full-fidelity preview: render the photograph via ExposureClient
            boolean rendered = false;
            class_4587 m = ctx.method_51448();
            // Pushed before the try so the pop after it runs whether or not rendering throws.
            m.method_22903();
            // Raising z to 50 and scaling by size puts the photograph renderer's output into the
            // 72-pixel box.
            m.method_46416(pxo, pyo, 50f);
            m.method_22905(size, size, 1f);
            class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();
            try {
                rendered = ExposureClient.photographRenderer().render(in, true, false, m, immediate, 0xF000F0, 0xFF, 0xFF, 0xFF, 0xFF);
                // Buffered geometry is drawn inside the try, so a failure here also leaves
                // rendered false and triggers the fallback.
                immediate.method_22993();
            } catch (Throwable ignored) { /* fallback to the photo item */ }
            m.method_22909();
            if (!rendered) { // fallback: actual photo item if the renderer is unavailable
                // A 16-pixel item scaled by 4 becomes 64 pixels, centred in the 72-pixel box by
                // the 4-pixel offset.
                m.method_22903(); m.method_46416(pxo + 4, pyo + 4, 0f); m.method_22905(4f, 4f, 1f);
                ctx.method_51427(in, 0, 0); m.method_22909();
            }
            // object name (localized) under the preview
            class_2960 oid = in.method_57824(ModComponents.CAPTURED_OBJECT.get());
            if (oid != null) {
                CosmicObject obj = ClientCatalogCache.object(oid).orElse(null);
                // When the client catalog has no entry, the identifier's path is shown as literal
                // text instead of a translation.
                class_2561 nm = obj != null ? class_2561.method_43471(obj.nameKey()) : class_2561.method_43470(oid.method_12832());
                int tx = pxo + size / 2 - this.field_22793.method_27525(nm) / 2;
                ctx.method_27535(this.field_22793, nm, tx, pyo + size + 4, 0xFFE8E2D0);
            }
        }
        method_2380(ctx, mouseX, mouseY);
    }
}
