package com.ixsavan.client.hud;

import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.lens.LensTier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_5455;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * The single source of truth for "is the camera/viewfinder usable right now and what can it
 * see?". HUD + lock logic reads this instead of re-deriving state.
 *
 * <p>All <em>cheap</em> state is re-polled every call from local client data (no server
 * traffic). The slow part — finding a filter + the lens tier on the active item — is
 * <em>cached</em> against the item-stack: it is re-read whenever the camera held is a different
 * stack instance than last time, or the refresh interval has elapsed.
 */
@Environment(EnvType.CLIENT)
public final class ViewfinderState {

    /** Holding an Exposure camera (viewfinder override, main hand or off hand). */
    public boolean holdingCamera;
    /** Holding an <em>activated</em> camera. Detection via {@link #detecting()} does not require it. */
    public boolean cameraActive;
    /** Installed filter green-lights detection. A camera without one is blind. */
    public boolean hasFilter;
    /** Tier of the lens installed in the camera, or {@code null} if none. */
    @Nullable
    public LensTier lens;
    /** Night (13000..23000 world time) green-lights detection. */
    public boolean night;

    /** True while the player is reading the sky through a detecting camera — held, filtered,
     *  with a lens, at night — whether or not the camera is active. */
    public boolean detecting() {
        // cameraActive is deliberately not part of this test.
        return holdingCamera && hasFilter && lens != null && night;
    }

    /**
     * Starts as the empty stack; any real camera differs by identity, which forces a slow refresh
     * on first use.
     */
    private class_1799 lastCamStack = class_1799.field_8037;
    /** Wall-clock ms of the last slow (filter/tier) refresh. Wall-clock time keeps advancing even
     *  when world ticks don't, so the cached data still refreshes. */
    private long lastSlowRefreshMs = Long.MIN_VALUE;
    /** Refresh the slow (filter/tier) data at most every this many milliseconds regardless of
     *  stack identity. */
    private static final long SLOW_REFRESH_MS = 150L;

    /** Polls the local player + level and updates every field. Safe to call every client tick. */
    public void update(class_310 mc) { update(mc, class_1799.field_8037); }

    /**
     * As {@link #update(class_310)}, but a {@code overrideCamera} that is an Exposure camera is
     * treated as the acquired camera outright. Otherwise the normal main/off-hand scan runs.
     */
    public void update(class_310 mc, class_1799 overrideCamera) {
        class_746 player = mc.field_1724;
        // No player or level, e.g. on a menu screen, clears every field and the cache.
        if (player == null || mc.field_1687 == null) { reset(); return; }

        // A viewfinder-acquired camera counts as "held" even though it isn't in the hand, so the
        // detection reticle works while framing the shot. Otherwise fall back to the held camera.
        class_1799 cam = ExposureCompat.isExposureCamera(overrideCamera) ? overrideCamera
                : ExposureCompat.isExposureCamera(player.method_6047()) ? player.method_6047()
                : ExposureCompat.isExposureCamera(player.method_6079()) ? player.method_6079()
                : class_1799.field_8037;
        holdingCamera = !cam.method_7960();

        // No camera → no reticle.
        if (!holdingCamera) { reset(); return; }

        // Not cached: it can flip while the camera is in use.
        cameraActive = ExposureCompat.isCameraActive(cam);

        // Time of day within a 24000-tick day, e.g. 37000 becomes 13000. Both night bounds are
        // inclusive.
        long t = mc.field_1687.method_8532() % 24000L;
        night = t >= 13000L && t <= 23000L;

        // Slow path: the identity check catches a swapped stack; the interval bound catches an
        // in-place change on the same instance.
        long now = System.currentTimeMillis();
        if (cam != lastCamStack || now - lastSlowRefreshMs >= SLOW_REFRESH_MS) {
            lastCamStack = cam;
            lastSlowRefreshMs = now;
            // Both slow lookups take the level's registry access.
            class_5455 reg = mc.field_1687.method_30349();
            hasFilter = ExposureCompat.hasSpaceFilterInstalled(cam, reg);
            lens = ExposureCompat.installedLensTier(cam, reg);
        }
    }

    /**
     * Also clears the cached stack and time, so the next camera always triggers a slow refresh.
     */
    private void reset() {
        holdingCamera = false;
        cameraActive = false;
        hasFilter = false;
        lens = null;
        night = false;
        lastCamStack = class_1799.field_8037;
        lastSlowRefreshMs = Long.MIN_VALUE;
    }
}
