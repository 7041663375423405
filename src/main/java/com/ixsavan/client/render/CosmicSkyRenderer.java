package com.ixsavan.client.render;

import com.ixsavan.client.hud.ViewfinderState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.platform.ClientRenderHooks;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * Renders cosmic objects painted into the night sky.
 *
 * Each visible object is drawn as a camera-facing billboard quad centered on its sky direction,
 * with its size derived from the object's {@code size} field. While a viewfinder with a lens is in
 * use, objects the lens can detect are shown; otherwise, with stellar view enabled at night, only
 * ids the player has studied are shown. The per-night {@code appearanceChance} is applied
 * deterministically per (world day, object) so objects flicker in/out across nights.
 */
@Environment(EnvType.CLIENT)
public final class CosmicSkyRenderer {

    /** Angular radius in degrees per unit of object size (size 20 -> 0.8°). */
    private static final double SIZE_DEG_PER_UNIT = 0.04;
    /**
     * Floor on the angular radius: any size below 8.75 (0.35 / 0.04) is drawn at 0.35°.
     */
    private static final double MIN_RADIUS_DEG = 0.35;

    /**
     * A single instance reused across frames; update() overwrites it each frame.
     */
    private static final ViewfinderState STATE = new ViewfinderState();

    /** System-clock time (ms) of the most recent viewfinder overlay paint; {@link Long#MIN_VALUE} = never. */
    private static volatile long lastViewfinderRenderMs = Long.MIN_VALUE;
    /** Whether some camera has ever reported being active — if it has, that signal is required
     *  for the viewfinder to count as in use. */
    private static volatile boolean cameraActiveSignalWorks = false;
    /** The camera stack passed with the last viewfinder overlay paint. */
    private static volatile class_1799 lastViewfinderCamera = class_1799.field_8037;

    private CosmicSkyRenderer() {}

    /** Register the world-render hook. */
    public static void register() {
        ClientRenderHooks.registerWorldLast(CosmicSkyRenderer::render);
    }

    /** Mark that the viewfinder overlay was just painted and remember which camera was held. */
    public static void markViewfinderOpen(class_1799 viewfinderCamera) {
        lastViewfinderRenderMs = System.currentTimeMillis();
        lastViewfinderCamera = viewfinderCamera;
    }

    /** Whether the viewfinder overlay was painted within the last 120 ms. */
    private static boolean overlayRecentlyDrawn() {
        // Without this guard, now minus Long.MIN_VALUE overflows to a negative value and would
        // pass the 120 ms test.
        if (lastViewfinderRenderMs == Long.MIN_VALUE) return false;
        // 120 ms tolerates a few skipped paints, about 7 frames at 60 fps.
        return System.currentTimeMillis() - lastViewfinderRenderMs <= 120L;
    }

    /**
     * Deterministic per-day appearance roll: a SplitMix64-style finalizer over the day mixed with
     * the object id's hash, mapped to [0,1) and compared with the chance.
     */
    public static boolean presentTonight(class_2960 id, long day, float chance) {
        // A chance of 1 or more always shows and a chance of 0 or less never does; neither case is
        // hashed.
        if (chance >= 1f) return true;
        if (chance <= 0f) return false;
        // The same (id, day) always gives the same result, so every frame of a day agrees; only
        // id.hashCode() enters the mix.
        long seed = day * 0x100000001B3L ^ id.hashCode() * 0x9E3779B1L;
        seed ^= seed >>> 33; seed *= 0xff51afd7ed558ccdL;
        seed ^= seed >>> 33; seed *= 0xc4ceb9fe1a85ec53L;
        seed ^= seed >>> 33;
        // The top 24 bits are taken unsigned, so at most 16777215 / 16777216, which stays below 1.
        float v = (seed >>> 40) / (float) (1 << 24); // [0,1)
        return v < chance;
    }

    /** Whether this object is visible on this night under the active event: it must be allowed by
     *  the event, and its appearance chance is scaled by the event's luck. */
    public static boolean visibleTonight(class_2960 id, CosmicObject obj, long day) {
        if (!ClientEventCache.objectAllowed(id)) return false;
        // Luck scales the chance before the roll; for example 0.4 × 2 = 0.8, and any product of 1
        // or more always shows.
        return presentTonight(id, day, obj.appearanceChance() * ClientEventCache.luck());
    }

    private static void render(class_4587 matrices) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || matrices == null) return;

        // Viewfinder mode only counts while its overlay was actually painted recently.
        boolean viewfinder = false;
        if (overlayRecentlyDrawn()) {
            // Fresh read each rendered frame, so switching cameras takes effect live.
            STATE.update(mc, lastViewfinderCamera);
            // Once any frame reports cameraActive, every later frame must report it as well;
            // before that, the other checks are enough.
            if (STATE.cameraActive) cameraActiveSignalWorks = true;
            boolean overlayOk = !cameraActiveSignalWorks || STATE.cameraActive;
            // Requiring a non-null lens here lets the loop call STATE.lens.canDetect whenever
            // viewfinder is true.
            viewfinder = overlayOk && STATE.holdingCamera && STATE.hasFilter && STATE.lens != null && STATE.night;
        }

        // Fallback: stellar rendering at night when the config toggle is on. Skipped while using a viewfinder.
        boolean stellar = false;
        if (!viewfinder) {
            // Only ticks 13000 through 23000 of each 24000-tick day count; a negative remainder
            // never qualifies.
            long t = mc.field_1687.method_8532() % 24000L;
            stellar = ESConfig.get().stellarView
                    && t >= 13000L && t <= 23000L;          // full darkness only — no stars during dawn/dusk
        }
        // These early returns happen before any render state changes, so nothing needs restoring.
        if (!viewfinder && !stellar) return;

        Map<class_2960, CosmicObject> registry = ClientCatalogCache.registry();
        if (registry.isEmpty()) return;

        // The day index changes every 24000 ticks, so the appearance rolls change with it.
        long day = mc.field_1687.method_8532() / 24000L;
        // For example 12 × 16 = 192 gives dist 172.8; any result below 53.3 is raised to 48.
        double viewBlocks = mc.field_1690.method_38521() * 16.0;
        // Push the billboards to ~90% of view distance, at least 48 blocks away.
        double dist = Math.max(48.0, viewBlocks * 0.9);

        // Position-texture shader, blended, without depth writes or face culling.
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes and culling stay off until the restore after the loop, which every path
        // past here reaches.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();

        Matrix4f m = matrices.method_23760().method_23761();
        class_289 tess = class_289.method_1348();

        for (var e : registry.entrySet()) {
            CosmicObject obj = e.getValue();
            if (obj.sky().isEmpty()) continue; // no sky placement -> not rendered in the sky
            if (viewfinder ? !STATE.lens.canDetect(obj.requiredTier())
                           : !ClientCatalogCache.isStudied(e.getKey())) continue;
            if (!visibleTonight(e.getKey(), obj, day)) continue;

            CosmicObject.SkyPlacement sky = obj.sky().get().at(mc.field_1687.method_8532());
            class_243 dir = ExposureCompat.directionFrom(sky.yaw(), sky.pitch());

            // Build a tangent frame around the view direction.
            class_243 worldUp = Math.abs(dir.field_1351) > 0.999 ? new class_243(0, 0, 1) : new class_243(0, 1, 0);
            // Removing dir's component from the reference leaves up perpendicular to dir.
            class_243 up = worldUp.method_1020(dir.method_1021(dir.method_1026(worldUp))).method_1029();
            // up and dir are unit length and perpendicular, so right is already close to unit
            // length before normalizing.
            class_243 right = up.method_1036(dir).method_1029();

            double angularRadiusDeg = Math.max(MIN_RADIUS_DEG, obj.size() * SIZE_DEG_PER_UNIT);
            // For example size 20 gives 0.8°, and at dist 172.8 that makes half ≈ 2.41 blocks.
            double half = dist * Math.tan(Math.toRadians(angularRadiusDeg));

            class_243 c = dir.method_1021(dist);
            class_243 ru = right.method_1021(half);
            class_243 uu = up.method_1021(half);

            // Four corners with UVs (v=1 at the bottom so the image isn't flipped).
            class_243 bl = c.method_1020(ru).method_1020(uu);
            class_243 br = c.method_1019(ru).method_1020(uu);
            class_243 tr = c.method_1019(ru).method_1019(uu);
            class_243 tl = c.method_1020(ru).method_1019(uu);

            RenderSystem.setShaderTexture(0, obj.catalogTexture());
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            // Each object gets its own buffer and draw, because the shader texture changes per
            // object.
            class_287 bb = tess.method_60827(class_293.class_5596.field_27382, class_290.field_1585);
            bb.method_22918(m, (float) bl.field_1352, (float) bl.field_1351, (float) bl.field_1350).method_22913(0f, 1f);
            bb.method_22918(m, (float) br.field_1352, (float) br.field_1351, (float) br.field_1350).method_22913(1f, 1f);
            bb.method_22918(m, (float) tr.field_1352, (float) tr.field_1351, (float) tr.field_1350).method_22913(1f, 0f);
            bb.method_22918(m, (float) tl.field_1352, (float) tl.field_1351, (float) tl.field_1350).method_22913(0f, 0f);
            class_286.method_43433(bb.method_60800());
        }

        // Resets the state changed above to these fixed values rather than to whatever it was
        // before.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
