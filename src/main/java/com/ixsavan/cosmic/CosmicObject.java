package com.ixsavan.cosmic;

import com.ixsavan.lens.LensTier;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A cosmic object loaded from data ({@code data/<ns>/cosmic_object/*.json}) — describes one discoverable object.
 *
 * @param size Apparent diameter used for rendering.
 */
public record CosmicObject(
        String nameKey,
        String descriptionKey,
        String typeKey,              // translation key for the type ("type.exposure_space.star")
        LensTier requiredTier,
        int baseAnalysisTicks,
        /** 0..1 — probability the object appears (rarity). Default 1.0. */
        float appearanceChance,
        class_2960 catalogTexture,
        List<class_1799> rewards,
        /** Where the object lies on the sky; optional. */
        Optional<SkyPlacement> sky,
        /** Apparent diameter used for rendering. Default 24. */
        float size,
        /** Optional Wikipedia reference. */
        Optional<String> wikipedia
) {

    /**
     * Sky position as yaw/pitch in degrees, with a spread.
     * {@code yawPerHour}/{@code pitchPerHour} — the object's motion in degrees per hour of world time.
     * Defaults 0 = a fixed point.
     */
    public record SkyPlacement(float yaw, float pitch, float spread, float yawPerHour, float pitchPerHour) {
        /**
         * Builds a fixed placement, with both per-hour rates set to 0.
         */
        public SkyPlacement(float yaw, float pitch, float spread) { this(yaw, pitch, spread, 0f, 0f); }

        /**
         * A JSON entry with only yaw and pitch gets spread 10 and no motion.
         */
        public static final Codec<SkyPlacement> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.FLOAT.fieldOf("yaw").forGetter(SkyPlacement::yaw),
                Codec.FLOAT.fieldOf("pitch").forGetter(SkyPlacement::pitch),
                Codec.FLOAT.optionalFieldOf("spread", 10f).forGetter(SkyPlacement::spread),
                Codec.FLOAT.optionalFieldOf("yaw_per_hour", 0f).forGetter(SkyPlacement::yawPerHour),
                Codec.FLOAT.optionalFieldOf("pitch_per_hour", 0f).forGetter(SkyPlacement::pitchPerHour)
        ).apply(inst, SkyPlacement::new));

        /**
         * The five floats are written and read in this order and passed to the canonical
         * constructor, so the order must match it.
         */
        public static final class_9139<ByteBuf, SkyPlacement> STREAM_CODEC = class_9139.method_56906(
                class_9135.field_48552, SkyPlacement::yaw,
                class_9135.field_48552, SkyPlacement::pitch,
                class_9135.field_48552, SkyPlacement::spread,
                class_9135.field_48552, SkyPlacement::yawPerHour,
                class_9135.field_48552, SkyPlacement::pitchPerHour,
                SkyPlacement::new);

        public boolean moving() { return yawPerHour != 0f || pitchPerHour != 0f; }

        /** Position at the given world day time: yaw advances linearly by {@code yawPerHour};
         *  pitch advances by {@code pitchPerHour}, bouncing between -2 and -88.
         *  Returns this placement unchanged when it doesn't move. */
        public SkyPlacement at(long dayTime) {
            if (!moving()) return this;
            // Only the time of day counts: 1000 ticks per hour and 0..24 hours, so the motion
            // restarts each day. For example, dayTime 30000 gives h = 6.
            double h = (dayTime % 24000L) / 1000d;
            // YAW: grows steadily by yawPerHour deg/h, wrapped to 0..360.
            float y = (float) ((((yaw + yawPerHour * h) % 360.0) + 360.0) % 360.0);
            float p = pitch;
            if (pitchPerHour != 0f) {
                double r = 86.0;                         // pitch range: -2 down to -88
                // The start is the distance from -2, so a pitch above -2 starts just as far below
                // it. For example, pitch -45 at 10 deg/h after 6 h gives ph = 103, m = 103 and p =
                // -2 - 69 = -71.
                double ph = Math.abs(pitch + 2.0) + pitchPerHour * h;
                double m = ((ph % (2 * r)) + 2 * r) % (2 * r);
                p = (float) (-2.0 - (m <= r ? m : (2 * r - m)));
            }
            return new SkyPlacement(y, p, spread, yawPerHour, pitchPerHour);
        }
    }

    /**
     * name_key, required_tier and catalog_texture are required. The rest default to "", the
     * unknown type key, 1200 ticks, chance 1.0, no rewards and size 24.
     */
    public static final Codec<CosmicObject> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("name_key").forGetter(CosmicObject::nameKey),
            Codec.STRING.optionalFieldOf("description_key", "").forGetter(CosmicObject::descriptionKey),
            Codec.STRING.optionalFieldOf("type_key", "type.exposure_space.unknown").forGetter(CosmicObject::typeKey),
            LensTier.CODEC.fieldOf("required_tier").forGetter(CosmicObject::requiredTier),
            Codec.INT.optionalFieldOf("base_analysis_ticks", 1200).forGetter(CosmicObject::baseAnalysisTicks),
            Codec.FLOAT.optionalFieldOf("appearance_chance", 1.0f).forGetter(CosmicObject::appearanceChance),
            class_2960.field_25139.fieldOf("catalog_texture").forGetter(CosmicObject::catalogTexture),
            class_1799.field_24671.listOf().optionalFieldOf("rewards", List.of()).forGetter(CosmicObject::rewards),
            SkyPlacement.CODEC.optionalFieldOf("sky").forGetter(CosmicObject::sky),
            Codec.FLOAT.optionalFieldOf("size", 24f).forGetter(CosmicObject::size),
            Codec.STRING.optionalFieldOf("wikipedia").forGetter(CosmicObject::wikipedia)
    ).apply(inst, CosmicObject::new));

    /** Codec for the network sync — base analysis ticks and rewards are not sent. */
    public static final class_9139<class_9129, CosmicObject> STREAM_CODEC = class_9139.method_56437(
            (buf, o) -> {
                // The writer's field order must match the reader below exactly, or every later
                // field is read wrong.
                buf.method_10814(o.nameKey);
                buf.method_10814(o.descriptionKey);
                buf.method_10814(o.typeKey);
                buf.method_10817(o.requiredTier);
                buf.method_10812(o.catalogTexture);
                buf.method_52941(o.appearanceChance);
                buf.method_52941(o.size);
                // The optional is written as a presence flag, then five floats in the same order
                // the reader passes to the constructor.
                buf.method_37435(o.sky, (b, s) -> {
                    b.method_52941(s.yaw());
                    b.method_52941(s.pitch());
                    b.method_52941(s.spread());
                    b.method_52941(s.yawPerHour());
                    b.method_52941(s.pitchPerHour());
                });
                buf.method_37435(o.wikipedia, (b, w) -> b.method_10814(w));
            },
            buf -> {
                String name = buf.method_19772();
                String desc = buf.method_19772();
                String type = buf.method_19772();
                LensTier tier = buf.method_10818(LensTier.class);
                class_2960 tex = buf.method_10810();
                float chance = buf.readFloat();
                float size = buf.readFloat();
                Optional<SkyPlacement> sky = buf.method_37436(b ->
                        new SkyPlacement(b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat()));
                Optional<String> wiki = buf.method_37436(b -> b.method_19772());
                // On the receiving side, objects always carry 1200 ticks and empty rewards, so
                // those fields mean nothing there.
                return new CosmicObject(
                        name, desc, type,
                        tier,
                        1200, // not synced
                        chance,
                        tex,
                        List.of(),
                        sky,
                        size,
                        wiki);
            }
    );
}
