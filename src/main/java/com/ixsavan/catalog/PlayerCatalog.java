package com.ixsavan.catalog;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.jetbrains.annotations.Nullable;

/**
 * Per-player photographic catalog. Serialized via a {@link Codec} and a stream codec so it can
 * persist and sync to the client.
 *
 * <p>Each object maps to a {@link RewardState} — the anti-repeat-farming window. The
 * <em>first</em> scan grants the full reward; within the current window a re-scan grants only
 * the repeat fraction. {@link RewardState#FRESH} is a never-scanned sentinel for objects
 * owned without an active window.
 *
 * <p>The codec also reads two older formats: a {@code {id: timestamp}} map and a bare id list.
 */
public record PlayerCatalog(Map<class_2960, RewardState> studied) {

    /**
     * Per-object reward-window state. {@code scans} is how many times this object has been
     * scanned inside the <em>current</em> window; the reward for the next scan is full when
     * {@code scans == 0}, the repeat fraction otherwise.
     */
    public record RewardState(long windowStart, int scans) {

        /** Sentinel: an object with no scan recorded. */
        public static final RewardState FRESH = new RewardState(0L, 0);

        /**
         * Both fields are optional and default to 0, so an entry saved with a field missing
         * decodes as FRESH for that field.
         */
        public static final Codec<RewardState> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.LONG.optionalFieldOf("window_start", 0L).forGetter(RewardState::windowStart),
                Codec.INT.optionalFieldOf("scans", 0).forGetter(RewardState::scans)
        ).apply(inst, RewardState::new));

        /**
         * Wire order is windowStart then scans, matching the constructor. Encoder and decoder must
         * keep this order.
         */
        public static final class_9139<ByteBuf, RewardState> STREAM_CODEC = class_9139.method_56435(
                class_9135.field_48551, RewardState::windowStart,
                class_9135.field_48550, RewardState::scans,
                RewardState::new
        );
    }

    public static final PlayerCatalog EMPTY = new PlayerCatalog(Map.of());

    /**
     * The current id → RewardState map is tried first. Only if that fails are the older {id:
     * timestamp} map and then the bare id list tried. Encoding always writes the current format,
     * so the older formats are upgraded on the next save.
     */
    public static final Codec<PlayerCatalog> CODEC = Codec.either(
            Codec.unboundedMap(class_2960.field_25139, RewardState.CODEC),
            Codec.either(
                    Codec.unboundedMap(class_2960.field_25139, Codec.LONG),
                    class_2960.field_25139.listOf()
            )
    ).xmap(
            either -> either.map(
                    rs -> new PlayerCatalog(Collections.unmodifiableMap(new LinkedHashMap<>(rs))),
                    old -> old.map(PlayerCatalog::fromTimes, PlayerCatalog::fromIds)
            ),
            cat -> Either.left(cat.studied)
    );

    /** Older {@code {id: timestamp}} format → one completed first scan (full reward consumed). */
    private static PlayerCatalog fromTimes(Map<class_2960, Long> times) {
        // LinkedHashMap keeps the saved order. The old timestamp becomes windowStart with scans =
        // 1, so a re-scan inside that window gets only the repeat fraction.
        Map<class_2960, RewardState> m = new LinkedHashMap<>();
        times.forEach((id, t) -> m.put(id, new RewardState(t, 1)));
        return new PlayerCatalog(Collections.unmodifiableMap(m));
    }

    /** Bare-id list → never-scanned ids. */
    private static PlayerCatalog fromIds(List<class_2960> ids) {
        Map<class_2960, RewardState> m = new LinkedHashMap<>();
        // A duplicate id collapses to a single FRESH entry.
        ids.forEach(id -> m.put(id, RewardState.FRESH));
        return new PlayerCatalog(Collections.unmodifiableMap(m));
    }

    public boolean hasStudied(class_2960 id) {
        // True for FRESH entries too, so an owned but never-scanned object counts as studied.
        return studied.containsKey(id);
    }

    public int count() {
        return studied.size();
    }

    /** The reward-window state for {@code id}, or {@code null} if never scanned/owned. */
    @Nullable
    public RewardState state(class_2960 id) {
        return studied.get(id);
    }

    /** Returns a new catalog with {@code id} set to {@code state} (records are immutable). */
    public PlayerCatalog withState(class_2960 id, RewardState state) {
        // Copy-on-write: the full map is copied on every update, and the receiver is left
        // unchanged.
        Map<class_2960, RewardState> next = new LinkedHashMap<>(studied);
        next.put(id, state);
        return new PlayerCatalog(Collections.unmodifiableMap(next));
    }
}
