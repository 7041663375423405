/*
 * Draws a standalone panel reporting the cosmic event currently held by ClientEventCache, or a
 * calm message when there is none. Each background pass clears and refills a list of icon hit
 * boxes for the event's exclusive objects, and the render pass then shows name tooltips for
 * whichever box the mouse is over. Object textures and names come from ClientCatalogCache, with a
 * question mark drawn for identifiers it cannot resolve. Animated elements such as the star field
 * and pulsing event name are driven by wall-clock time rather than stored state.
 */
package com.ixsavan.client.screen;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.event.CosmicEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_5819;

/** "What's in the sky?" — reports the current event and its effect on luck / analysis. */
@Environment(EnvType.CLIENT)
public class NightSkyScreen extends class_437 {
    /**
     * ICON is the on-screen icon size in pixels; ICON_SRC is the texture region sampled for each
     * icon.
     */
    private static final int PANEL_W = 236, PANEL_H = 168, ICON = 26, ICON_SRC = 64;

    public NightSkyScreen() { super(class_2561.method_43471("gui.exposure_space.night_analyzer.title")); }

    @Override protected void method_25426() {
        int x = (this.field_22789 - PANEL_W) / 2, y = (this.field_22790 - PANEL_H) / 2;
        // Close button, 80 pixels wide, centred horizontally and 26 pixels above the panel bottom.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.exposure_space.night_analyzer.close"), b -> method_25419())
                .method_46434(x + PANEL_W / 2 - 40, y + PANEL_H - 26, 80, 20).method_46431());
    }

    /**
     * Screen rectangle and tooltip text for one drawn object icon, used for hover checks.
     */
    private record IconSpot(int x, int y, class_2561 name) {}
    private final List<IconSpot> iconSpots = new ArrayList<>();

    @Override public boolean method_25421() { return false; }

    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        int x = (this.field_22789 - PANEL_W) / 2, y = (this.field_22790 - PANEL_H) / 2;

        // panel with deep gradient + starry background
        ctx.method_25296(x, y, x + PANEL_W, y + PANEL_H, 0xF00B0B1E, 0xF01A1030);
        ctx.method_25294(x, y, x + PANEL_W, y + 1, 0xFF6A5ACD);
        ctx.method_25294(x, y + PANEL_H - 1, x + PANEL_W, y + PANEL_H, 0xFF2A2050);
        ctx.method_25294(x, y, x + 1, y + PANEL_H, 0xFF4A3A8D);
        ctx.method_25294(x + PANEL_W - 1, y, x + PANEL_W, y + PANEL_H, 0xFF4A3A8D);
        drawStars(ctx, x, y);

        ctx.method_27534(this.field_22793, this.field_22785, x + PANEL_W / 2, y + 8, 0xFFE8E2D0);
        ctx.method_25294(x + 16, y + 20, x + PANEL_W - 16, y + 21, 0x556A5ACD); // separator

        // Hit boxes are rebuilt every background pass, so tooltips only ever match icons from the
        // latest frame.
        iconSpots.clear();
        CosmicEvent ev = ClientEventCache.active();
        if (ev != null) renderEvent(ctx, x, y, ev); else renderCalm(ctx, x, y);
    }

    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // tooltips for icons
        for (IconSpot s : iconSpots) {
            // Half-open test: the pixel at s.x + ICON is outside the icon.
            if (mouseX >= s.x && mouseX < s.x + ICON && mouseY >= s.y && mouseY < s.y + ICON)
                ctx.method_51438(this.field_22793, s.name, mouseX, mouseY);
        }
    }

    private void renderEvent(class_332 ctx, int x, int y, CosmicEvent ev) {
        long ms = System.currentTimeMillis();
        // Pulse runs from 0.5 to 1.0, so the name colour moves between the midpoint of the two
        // colours and the second colour.
        float pulse = 0.75f + 0.25f * (float) Math.sin(ms / 400.0);
        // Blend returns RGB only, so full alpha is ORed in.
        int nameCol = 0xFF000000 | blend(0xFF80FF, 0xC060D0, pulse);
        ctx.method_27534(this.field_22793, class_2561.method_43471(ev.nameKey()), x + PANEL_W / 2, y + 28, nameCol);

        int ty = y + 42;
        if (!ev.descriptionKey().isEmpty()) {
            // Description wraps to 204 pixels, 16 pixels inside each side of the panel.
            List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43471(ev.descriptionKey()), PANEL_W - 32);
            for (class_5481 line : lines) {
                ctx.method_35719(this.field_22793, line, x + PANEL_W / 2, ty, 0xFFB8B0C8); ty += 10;
            }
        }
        ty += 4;
        ctx.method_27534(this.field_22793,
                class_2561.method_43469("gui.exposure_space.night_analyzer.stats", trim(ev.luckMultiplier()), trim(ev.analysisSpeedMultiplier())),
                x + PANEL_W / 2, ty, 0xFF9FE8A0);
        ty += 14;

        List<class_2960> exclusive = ev.exclusiveObjects();
        if (!exclusive.isEmpty()) {
            ctx.method_27534(this.field_22793,
                    class_2561.method_43469("gui.exposure_space.night_analyzer.exclusive", exclusive.size()),
                    x + PANEL_W / 2, ty, 0xFFD8C86A);
            ty += 12;
            // centered row of object icons (texture + name tooltip)
            int max = Math.min(exclusive.size(), 7);
            int rowW = max * (ICON + 4) - 4;
            int ix = x + (PANEL_W - rowW) / 2;
            for (int i = 0; i < max; i++) {
                class_2960 oid = exclusive.get(i);
                CosmicObject obj = ClientCatalogCache.object(oid).orElse(null);
                ctx.method_25294(ix - 1, ty - 1, ix + ICON + 1, ty + ICON + 1, 0x88000000);
                if (obj != null) {
                    // The whole 64-by-64 texture region is scaled down to 26 by 26.
                    ctx.method_25293(obj.catalogTexture(), ix, ty, ICON, ICON, 0.0F, 0.0F, ICON_SRC, ICON_SRC, ICON_SRC, ICON_SRC);
                    iconSpots.add(new IconSpot(ix, ty, class_2561.method_43471(obj.nameKey())));
                } else {
                    // Unresolved objects get a "?" and no hit box, so they show no tooltip.
                    ctx.method_25300(this.field_22793, "?", ix + ICON / 2, ty + ICON / 2 - 4, 0xFF777788);
                }
                ix += ICON + 4;
            }
        }
    }

    private void renderCalm(class_332 ctx, int x, int y) {
        ctx.method_27534(this.field_22793, class_2561.method_43471("gui.exposure_space.night_analyzer.calm"),
                x + PANEL_W / 2, y + 52, 0xFFB8B0C8);
        List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43471("gui.exposure_space.night_analyzer.calm_hint"), PANEL_W - 40);
        int ty = y + 72;
        for (class_5481 line : lines) {
            ctx.method_35719(this.field_22793, line, x + PANEL_W / 2, ty, 0xFF77708A); ty += 10;
        }
    }

    /** Deterministic twinkling stars scattered over the panel. */
    private void drawStars(class_332 ctx, int x, int y) {
        // Fixed seed makes every frame regenerate the same 60 positions and phases; only the time
        // term changes, so stars twinkle in place rather than moving.
        class_5819 r = class_5819.method_43049(9137L);
        long ms = System.currentTimeMillis();
        for (int i = 0; i < 60; i++) {
            int sx = x + 4 + r.method_43048(PANEL_W - 8), sy = y + 4 + r.method_43048(PANEL_H - 8);
            float ph = r.method_43057() * (float) Math.PI * 2f;
            // Brightness factor stays between 0.4 and 1.0, giving alpha 60 to 150.
            float tw = 0.4f + 0.6f * (float) Math.abs(Math.sin(ms / 700.0 + ph));
            int a = (int) (150 * tw);
            ctx.method_25294(sx, sy, sx + 1, sy + 1, (a << 24) | 0xFFFFFF);
        }
    }

    private static int blend(int c0, int c1, float t) {
        int r0 = (c0 >> 16) & 0xFF, g0 = (c0 >> 8) & 0xFF, b0 = c0 & 0xFF;
        int r1 = (c1 >> 16) & 0xFF, g1 = (c1 >> 8) & 0xFF, b1 = c1 & 0xFF;
        // Channels are interpolated linearly and truncated; e.g. blend(0xFF80FF, 0xC060D0, 0.5)
        // gives 0xDF70E7, and alpha bits of the inputs are dropped.
        return ((int) (r0 + (r1 - r0) * t) << 16) | ((int) (g0 + (g1 - g0) * t) << 8) | (int) (b0 + (b1 - b0) * t);
    }

    private static String trim(float v) {
        // Locale.ROOT keeps the decimal point a period regardless of the player's locale.
        return v == Math.floor(v) ? String.valueOf((int) v) : String.format(Locale.ROOT, "%.1f", v);
    }
}
