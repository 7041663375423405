/*
 * Enum of five lens tiers, each carrying a level, an analysis speed multiplier, a lock precision
 * in degrees and a minimum focal length. From BAD to SCULK the level, multiplier and focal floor
 * rise while the precision angle shrinks. fromFocalLength maps a focal length to a tier, and
 * canDetect compares levels. Two codecs serialize tiers, one built from values() and one by
 * ordinal.
 */
package com.ixsavan.lens;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** The five lens tiers, ordered by increasing capability. */
public enum LensTier implements class_3542 {
    BAD("bad", 1, 1.0f, 12.0f, 60),
    NORMAL("normal", 2, 1.4f, 9.0f, 120),
    GOOD("good", 3, 1.8f, 7.0f, 170),
    EXCELLENT("excellent", 4, 2.4f, 5.0f, 230),
    SCULK("sculk", 5, 3.2f, 3.5f, 290);

    public static final Codec<LensTier> CODEC = class_3542.method_28140(LensTier::values);
    /**
     * The stream codec sends the ordinal and decodes by indexing values(), so the order of the
     * constants is part of the network format.
     */
    public static final class_9139<ByteBuf, LensTier> STREAM_CODEC =
            class_9135.method_56375(i -> values()[i], LensTier::ordinal);

    private final String name;
    private final int level;
    private final float analysisSpeedMultiplier;
    private final float lockPrecisionDegrees;
    private final int requiredFocalLength;

    LensTier(String name, int level, float analysisSpeedMultiplier, float lockPrecisionDegrees,
             int requiredFocalLength) {
        this.name = name;
        this.level = level;
        this.analysisSpeedMultiplier = analysisSpeedMultiplier;
        this.lockPrecisionDegrees = lockPrecisionDegrees;
        this.requiredFocalLength = requiredFocalLength;
    }

    public int level() {
        return level;
    }

    public float analysisSpeedMultiplier() {
        return analysisSpeedMultiplier;
    }

    public float lockPrecisionDegrees() {
        return lockPrecisionDegrees;
    }

    public int requiredFocalLength() {
        return requiredFocalLength;
    }

    /** Highest tier whose focal-length floor is met by the given focal length. */
    public static LensTier fromFocalLength(int focalLength) {
        // Thresholds rise in declaration order, so the last one met wins. A focal length of 200
        // meets 60, 120 and 170 but not 230, giving GOOD, and anything below 60 stays BAD.
        LensTier best = BAD;
        for (LensTier t : values()) {
            if (focalLength >= t.requiredFocalLength) best = t;
        }
        return best;
    }

    /** Whether this lens can detect an object that requires the given lens tier to see. */
    public boolean canDetect(LensTier requiredByObject) {
        // Equal levels count as detectable.
        return level >= requiredByObject.level;
    }

    @Override
    public String method_15434() {
        return name;
    }

    public static LensTier byLevelOrLowest(int level) {
        for (LensTier t : values()) {
            if (t.level == level) return t;
        }
        // Levels outside 1 to 5 fall back to BAD.
        return BAD;
    }
}
