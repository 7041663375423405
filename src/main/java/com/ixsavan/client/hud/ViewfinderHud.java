package com.ixsavan.client.hud;

import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.integration.exposure.ExposureCompat;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;

/**
 * The viewfinder reticle + lock feedback + target label drawn inside the viewfinder. Labels sit
 * on a translucent backing tab so the sky beneath stays visible.
 */
@Environment(EnvType.CLIENT)
public final class ViewfinderHud {

    /**
     * One shared instance across frames. ViewfinderState's per-stack cache only works because this
     * object persists between calls.
     */
    private static final ViewfinderState STATE = new ViewfinderState();

    /** Half-size of the detection reticle brackets, in pixels. */
    private static final int LOCK_HALF = 16;

    private ViewfinderHud() {}

    /** Renders the in-lens chrome for the given viewfinder camera stack. */
    public static void renderInViewfinder(class_332 ctx, class_1799 viewfinderCamera) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Marked before any early return, so the sky renderer knows the viewfinder is open even
        // when no chrome is drawn.
        CosmicSkyRenderer.markViewfinderOpen(viewfinderCamera);

        STATE.update(mc, viewfinderCamera);
        // Without a camera or a filter, nothing at all is drawn inside the lens.
        if (!STATE.holdingCamera || !STATE.hasFilter) return;

        int sw = ctx.method_51421();
        int sh = ctx.method_51443();
        int cx = sw / 2;
        int cy = sh / 2;

        // Status line only when the camera can't detect anything yet.
        if (STATE.lens == null) {
            center(ctx, mc, class_2561.method_43471("hud.exposure_space.no_lens"), cx, cy - 50, 0xFFFF6666);
            return;
        }
        if (!STATE.night) {
            center(ctx, mc, class_2561.method_43471("hud.exposure_space.not_night"), cx, cy - 50, 0xFFFFCC66);
            return;
        }

        // Find, among the objects this lens can detect, the one closest to the view direction that
        // is "in frame" — within its placement's spread cone.
        long day = mc.field_1687.method_8532() / 24000L;
        // 24000 ticks per day, e.g. world time 50000 is day 2. Visibility is decided per day, but
        // placement below uses the full world time.
        class_4184 cam = mc.field_1773.method_19418();
        class_243 look = ExposureCompat.directionFrom(cam.method_19330(), cam.method_19329());
        CosmicObject best = null;
        class_2960 bestId = null;
        double bestAngle = Double.MAX_VALUE;
        for (Map.Entry<class_2960, CosmicObject> e : ClientCatalogCache.registry().entrySet()) {
            CosmicObject obj = e.getValue();
            if (obj.sky().isEmpty()) continue;
            if (!STATE.lens.canDetect(obj.requiredTier())) continue;
            if (!CosmicSkyRenderer.visibleTonight(e.getKey(), obj, day)) continue; // not up tonight
            CosmicObject.SkyPlacement sky = obj.sky().get().at(mc.field_1687.method_8532());
            class_243 dir = ExposureCompat.directionFrom(sky.yaw(), sky.pitch());
            // For unit vectors the dot product is the cosine of the angle. Clamping to [-1, 1]
            // stops rounding error from making acos return NaN.
            double angle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, look.method_1026(dir)))));
            // spread is the full cone width, so half is its radius: spread 10 locks within 5°.
            // Strict < keeps the first object in registry order on a tie.
            if (angle <= sky.spread() * ExposureCompat.CAPTURE_SPREAD_FACTOR && angle < bestAngle) {
                bestAngle = angle;
                best = obj;
                bestId = e.getKey();
            }
        }
        if (best == null) {
            // Nothing in frame: prompt the player to keep scanning.
            center(ctx, mc, class_2561.method_43471("hud.exposure_space.scan_sky"), cx, cy + (int) (sh * 0.32), 0xFFBBBBBB);
            return;
        }
        boolean studied = ClientCatalogCache.isStudied(bestId);
        // Gold marks an already studied object, and green marks a new one.
        int col = studied ? 0xFFFFD24D : 0xFF55FF99;
        // A compact bracket reticle around the centre marks where the lock is taken; the label sits
        // just beneath it so it reads as a tag on the locked object.
        drawBrackets(ctx, cx, cy, LOCK_HALF, col);
        // Name sits 6 px below the brackets and type 10 px below that, one text line apart.
        center(ctx, mc, class_2561.method_43471(best.nameKey()), cx, cy + LOCK_HALF + 6, col);
        center(ctx, mc, class_2561.method_43471(best.typeKey()), cx, cy + LOCK_HALF + 16, 0xFFBBBBBB);
        center(ctx, mc, class_2561.method_43471(studied ? "hud.exposure_space.already_studied"
                : "hud.exposure_space.ready_capture"), cx, cy + (int) (sh * 0.32), col);
    }

    /** Four corner brackets framing the reticle. */
    private static void drawBrackets(class_332 c, int cx, int cy, int half, int color) {
        int l = cx - half, r = cx + half, t = cy - half, b = cy + half;
        // Each bracket arm is 5 px long and 1 px thick.
        int len = 5, th = 1;
        // top-left
        c.method_25294(l, t, l + len, t + th, color); c.method_25294(l, t, l + th, t + len, color);
        // top-right
        c.method_25294(r - len, t, r, t + th, color); c.method_25294(r - th, t, r, t + len, color);
        // bottom-left
        c.method_25294(l, b - th, l + len, b, color); c.method_25294(l, b - len, l + th, b, color);
        // bottom-right
        c.method_25294(r - len, b - th, r, b, color); c.method_25294(r - th, b - len, r, b, color);
    }

    /** Draws {@code text} horizontally centred on {@code centerX} at {@code y} with a translucent
     *  backing tab, so it stays legible against a bright backdrop. */
    private static void center(class_332 c, class_310 mc, class_2561 text, int centerX, int y, int color) {
        int w = mc.field_1772.method_27525(text);
        // Backing tab has 2 px horizontal padding and spans y-1..y+9 around the text line.
        // 0x66000000 is translucent black.
        c.method_25294(centerX - w / 2 - 2, y - 1, centerX + w / 2 + 2, y + 9, 0x66000000);
        c.method_27535(mc.field_1772, text, centerX - w / 2, y, color);
    }
}
