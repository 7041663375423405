package com.ixsavan.integration.exposure;

import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.item.TelescopicLensItem;
import com.ixsavan.lens.LensTier;
import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2514;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import org.jetbrains.annotations.Nullable;

/**
 * Pure-function recognition + item reading for Exposure items (cameras, photographs).
 *
 * <p>This class never references an Exposure class. Recognition is by item id; data is
 * read by encoding the item's Exposure data components to NBT via the component codecs
 * and pulling the fields we need. Every read is failure-proof:
 * a missing field/component just means "feature not available".
 */
public final class ExposureCompat {

    private ExposureCompat() {}

    // ── item ids ────────────────────────────────────────────────────
    public static final String CAMERA_ID = "exposure:camera";
    public static final String SPACE_FILTER_ID = "exposure_space:space_filter";
    /** Expanded Exposure's telescopic lens, treated as the lowest lens tier. */
    public static final class_2960 EXPANDED_T1_LENS =
            class_2960.method_60655("exposure_expanded", "telescopic_lens");
    public static final Set<String> CAMERA_IDS =
            Set.of(CAMERA_ID, "exposure_polaroid:instant_camera");
    public static final Set<String> PHOTOGRAPH_IDS =
            Set.of("exposure:photograph", "exposure:aged_photograph", "exposure:stacked_photographs");
    public static final Set<String> SINGLE_PHOTOGRAPH_IDS =
            Set.of("exposure:photograph", "exposure:aged_photograph");

    // ── Exposure part/photo component ids ──────────────────────────
    private static final class_2960 C_PHOTOGRAPH_FRAME = class_2960.method_60655("exposure", "photograph_frame");
    private static final class_2960 C_FILM_FRAMES = class_2960.method_60655("exposure", "film_frames");
    private static final class_2960 C_CAMERA_LENS = class_2960.method_60655("exposure", "camera_lens");
    private static final class_2960 C_CAMERA_FILTER = class_2960.method_60655("exposure", "camera_filter");
    private static final class_2960 C_CAMERA_ACTIVE = class_2960.method_60655("exposure", "camera_active");

    /** Cone spread scale vs a cosmic object's real spread. */
    public static final double CAPTURE_SPREAD_FACTOR = 0.5;

    // ── recognition ─────────────────────────────────────────────────
    public static boolean isExposureCamera(class_1799 s) {
        // The empty check comes before the id lookup, so empty stacks are never recognised.
        return !s.method_7960() && CAMERA_IDS.contains(idOf(s));
    }
    public static boolean isExposurePhotograph(class_1799 s) {
        return !s.method_7960() && PHOTOGRAPH_IDS.contains(idOf(s));
    }
    public static boolean isSinglePhotograph(class_1799 s) {
        return !s.method_7960() && SINGLE_PHOTOGRAPH_IDS.contains(idOf(s));
    }
    private static String idOf(class_1799 s) {
        return class_7923.field_41178.method_10221(s.method_7909()).toString();
    }

    /** The scope tier of an Exposure lens item (T1 via Expanded Exposure alias, or a real telescopic lens). */
    public static @Nullable LensTier lensTierOfId(@Nullable class_2960 lensId) {
        if (lensId == null) return null;
        // This alias is checked before the general lookup and always maps to the lowest tier, BAD.
        if (EXPANDED_T1_LENS.equals(lensId)) return LensTier.BAD;
        // An unregistered id becomes the registry's fallback item, and the tier is then whatever
        // tierOf gives for it.
        return TelescopicLensItem.tierOf(
                new class_1799(class_7923.field_41178.method_10223(lensId)));
    }

    /** The scope tier installed in a camera's lens slot, or null if unreadable. */
    public static @Nullable LensTier installedLensTier(class_1799 camera, class_7225.class_7874 reg) {
        // Returns null when the lens component is missing, fails to encode, or has no readable id.
        return readStoredItemId(camera, C_CAMERA_LENS, reg).map(ExposureCompat::lensTierOfId).orElse(null);
    }

    /** True if the camera has the ES "Space Filter" installed in its filter slot. */
    public static boolean hasSpaceFilterInstalled(class_1799 camera, class_7225.class_7874 reg) {
        return readStoredItemId(camera, C_CAMERA_FILTER, reg)
                .map(id -> id.toString().equals(SPACE_FILTER_ID)).orElse(false);
    }

    /** Whether the camera has been powered on ({@code camera_active}). */
    public static boolean isCameraActive(class_1799 cameraStack) {
        class_9331<?> type = class_7923.field_49658.method_10223(C_CAMERA_ACTIVE);
        if (type == null) return false;
        // Returns false when the component is unregistered, absent or not a Boolean.
        return cameraStack.method_57824(type) instanceof Boolean b && b;
    }

    /** Decode a single item-holder component of a stack to NBT and extract its {@code id}. */
    private static Optional<class_2960> readStoredItemId(class_1799 stack, class_2960 componentId,
                                                         class_7225.class_7874 reg) {
        class_2520 nbt = encodeComponent(stack, componentId, reg);
        String id = findString(nbt, "id");
        // An id string that does not parse gives an empty result instead of an error.
        return id == null ? Optional.empty() : Optional.ofNullable(class_2960.method_12829(id));
    }

    /** Encode a single data component of a stack to NBT via its codec, or null if unknown. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static @Nullable class_2520 encodeComponent(class_1799 stack, class_2960 componentId, class_7225.class_7874 reg) {
        class_9331<?> type = class_7923.field_49658.method_10223(componentId);
        // Each missing piece (component type, value or codec) returns null, and callers treat null
        // as "not available".
        if (type == null) return null;
        Object value = stack.method_57824(type);
        if (value == null) return null;
        Codec codec = type.method_57875();
        if (codec == null) return null;
        // The ops carry the registry lookup, so values that refer to registry entries can be
        // encoded.
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, reg);
        // A failed encode becomes null instead of throwing.
        return (class_2520) codec.encodeStart(ops, value).result().orElse(null);
    }

    // ── photograph metadata ─────────────────────────────────────────

    /** Position/time metadata written by Exposure's {@code photograph_frame} component. */
    public record FrameMeta(float yaw, float pitch, int focalLength, int dayTime) {}

    /** Read a single photograph's frame metadata, or empty if it has none. */
    public static Optional<FrameMeta> readFrameMeta(class_1799 photograph, class_7225.class_7874 reg) {
        class_2520 nbt = encodeComponent(photograph, C_PHOTOGRAPH_FRAME, reg);
        if (nbt == null) return Optional.empty();
        Float yaw = findFloat(nbt, "yaw");
        Float pitch = findFloat(nbt, "pitch");
        // Yaw and pitch are required. A missing focal length defaults to 18 and a missing day time
        // to 0.
        if (yaw == null || pitch == null) return Optional.empty();
        Integer fl = findInt(nbt, "focal_length");
        Integer dt = findInt(nbt, "day_time");
        return Optional.of(new FrameMeta(yaw, pitch,
                fl != null ? fl : 18, dt != null ? dt : 0));
    }

    /** Read a photograph's frame metadata and match it to the cosmic object it framed, if any. */
    public static Optional<class_2960> readCosmicMatch(class_1799 photograph,
                                                       class_7225.class_7874 reg,
                                                       @Nullable class_1937 level) {
        return readFrameMeta(photograph, reg).flatMap(m -> matchCosmicObject(m, registryFor(level), level));
    }

    /** Convenience overload using the current in-memory server registry. */
    public static Optional<class_2960> matchCosmicObject(FrameMeta m) {
        // With a null level, hidden objects come from the client supplier when it is set, and none
        // are hidden otherwise.
        return matchCosmicObject(m, CosmicObjectManager.get().all(), null);
    }

    /** The registry used to match a capture: the client-synced one on the client side, otherwise the server's. */
    public static Map<class_2960, CosmicObject> registryFor(@Nullable class_1937 level) {
        // On the client, an unset supplier gives an empty map, so no capture can match.
        if (level != null && level.method_8608()) {
            Supplier<Map<class_2960, CosmicObject>> s = clientRegistrySupplier;
            return s != null ? s.get() : Map.of();
        }
        return CosmicObjectManager.get().all();
    }

    /**
     * Match captured metadata against the cosmic registry: the object whose animated
     * {@link CosmicObject.SkyPlacement} lies closest to the look direction, within its cone.
     */
    public static Optional<class_2960> matchCosmicObject(FrameMeta m,
                                                         Map<class_2960, CosmicObject> registry,
                                                         @Nullable class_1937 level) {
        // Night-sky gate: night is [13000, 23000] of the 24000-tick day.
        long hour = m.dayTime() % 24000;
        // For example, dayTime 37000 gives 13000, which counts as night. A negative dayTime gives
        // a negative remainder and never counts as night.
        boolean isNight = hour >= 13000 && hour <= 23000;
        if (ESConfig.get().requireNightSky && !isNight) return Optional.empty();

        // Exclusive objects only match on a capture day whose event features them.
        Set<class_2960> hidden = hiddenObjectsFor(level, Math.floorDiv(m.dayTime(), 24000));

        class_243 look = directionFrom(m.yaw(), m.pitch());
        class_2960 best = null;
        double bestAngle = Double.MAX_VALUE;
        for (var e : registry.entrySet()) {
            var obj = e.getValue();
            if (obj.sky().isEmpty() || hidden.contains(e.getKey())) continue;
            var sky = obj.sky().get().at(m.dayTime());
            class_243 dir = directionFrom(sky.yaw(), sky.pitch());
            // Both vectors have unit length, so the dot product is the cosine of the angle between
            // them. Clamping keeps rounding error from pushing acos outside its domain, where it
            // would return NaN.
            double angle = Math.toDegrees(Math.acos(clamp(look.method_1026(dir), -1, 1)));
            // For example, a spread of 10 degrees accepts captures within 5 degrees.
            double tolerance = sky.spread() * CAPTURE_SPREAD_FACTOR;
            // The strict < keeps the first object found on a tie, so ties depend on the registry's
            // iteration order.
            if (angle <= tolerance && angle < bestAngle) {
                bestAngle = angle;
                best = e.getKey();
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Exclusive objects hidden from capture/matching at {@code captureDay}. Server: every
     * exclusive object EXCEPT those of the event live on that day (if any). Client: the synced set.
     */
    private static Set<class_2960> hiddenObjectsFor(@Nullable class_1937 level, long captureDay) {
        // Only a server level recomputes the set. Any other level, including null, uses the
        // client's synced set.
        if (level instanceof class_3218 sl) {
            var mgr = CosmicEventManager.get();
            Set<class_2960> allExclusive = mgr.allExclusiveObjects();
            if (allExclusive.isEmpty()) return Set.of();
            Set<class_2960> hidden = new HashSet<>(allExclusive);
            // The exclusives of the event on that day stay visible. Every other exclusive object
            // remains hidden.
            mgr.eventForDay(sl, captureDay)
                    .ifPresent(ev -> ev.exclusiveObjects().forEach(hidden::remove));
            return hidden;
        }
        Supplier<Set<class_2960>> s = clientHiddenObjects;
        return s != null ? s.get() : Set.of();
    }

    /** Client-side supplier of the server's current registry. */
    public static volatile @Nullable Supplier<Map<class_2960, CosmicObject>> clientRegistrySupplier;

    /** Client-side supplier of the synced hidden (exclusive) objects. */
    public static volatile @Nullable Supplier<Set<class_2960>> clientHiddenObjects;

    public static boolean filmFrameHasCosmicObject(class_1799 filmStack, int frameIndex,
                                                   class_7225.class_7874 reg, @Nullable class_1937 level) {
        if (filmStack.method_7960() || frameIndex < 0) return false;
        class_2520 nbt = encodeComponent(filmStack, C_FILM_FRAMES, reg);
        // Returns false when the frames component is not a list or the index is past its end.
        if (!(nbt instanceof class_2499 list) || frameIndex >= list.size()) return false;
        class_2520 frame = list.method_10534(frameIndex);
        Float yaw = findFloat(frame, "yaw");
        Float pitch = findFloat(frame, "pitch");
        if (yaw == null || pitch == null) return false;
        Integer dt = findInt(frame, "day_time");
        // Matching ignores focal length, so a fixed 18 is enough here.
        FrameMeta m = new FrameMeta(yaw, pitch, 18, dt != null ? dt : 0);
        return matchCosmicObject(m, registryFor(level), level).isPresent();
    }

    /**
     * Yaw 0 and pitch 0 give (0, 0, 1). Yaw 90 gives (-1, 0, 0). Pitch -90 gives (0, 1, 0),
     * straight up. The result always has unit length.
     */
    public static class_243 directionFrom(float yawDegrees, float pitchDegrees) {
        double yaw = Math.toRadians(yawDegrees);
        double pitch = Math.toRadians(pitchDegrees);
        double cosPitch = Math.cos(pitch);
        double x = -cosPitch * Math.sin(yaw);
        double y = -Math.sin(pitch);
        double z = cosPitch * Math.cos(yaw);
        return new class_243(x, y, z);
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    // ── NBT probing (key-agnostic within a known payload) ────────────
    private static @Nullable class_2520 findKey(@Nullable class_2520 el, String key) {
        // The search is depth-first. A key directly in a compound wins over nested ones, and
        // otherwise the first hit in iteration order is returned.
        if (el instanceof class_2487 c) {
            if (c.method_10545(key)) return c.method_10580(key);
            for (String k : c.method_10541()) {
                class_2520 r = findKey(c.method_10580(k), key);
                if (r != null) return r;
            }
        } else if (el instanceof class_2499 list) {
            for (int i = 0; i < list.size(); i++) {
                class_2520 r = findKey(list.method_10534(i), key);
                if (r != null) return r;
            }
        }
        return null;
    }
    /**
     * Any numeric tag is accepted and converted, so a value stored at a different width is still
     * read.
     */
    private static @Nullable Float findFloat(class_2520 r, String k) { return findKey(r, k) instanceof class_2514 n ? n.method_10700() : null; }
    private static @Nullable Integer findInt(class_2520 r, String k) { return findKey(r, k) instanceof class_2514 n ? n.method_10701() : null; }
    private static @Nullable String findString(@Nullable class_2520 r, String k) { return findKey(r, k) instanceof class_2519 s ? s.method_10714() : null; }
}
