package com.ixsavan.cosmic.event;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Cosmic Event — a temporary night-sky phenomenon.
 * Lives in {@code data/<ns>/cosmic_event/*.json}. While active it multiplies
 * luck and analysis speed, and may make some objects available
 * <b>only</b> then (see {@link #exclusiveObjects}).
 *
 * <p><b>Networking keeps its own explicit layout</b> (see {@link #write} / {@link #read}).
 * Fields in the files that the codec does not know are ignored.
 */
public record CosmicEvent(
        String nameKey,
        String descriptionKey,
        int weight,
        float luckMultiplier,
        float analysisSpeedMultiplier,
        List<class_2960> exclusiveObjects) {

    /**
     * Only name_key is required; a file without it fails to parse. The defaults are neutral:
     * weight 10, both multipliers 1.0, no description and no exclusive objects.
     */
    public static final Codec<CosmicEvent> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("name_key").forGetter(CosmicEvent::nameKey),
            Codec.STRING.optionalFieldOf("description_key", "").forGetter(CosmicEvent::descriptionKey),
            Codec.INT.optionalFieldOf("weight", 10).forGetter(CosmicEvent::weight),
            Codec.FLOAT.optionalFieldOf("luck_multiplier", 1.0f).forGetter(CosmicEvent::luckMultiplier),
            Codec.FLOAT.optionalFieldOf("analysis_speed_multiplier", 1.0f)
                    .forGetter(CosmicEvent::analysisSpeedMultiplier),
            class_2960.field_25139.listOf().optionalFieldOf("exclusive_objects", List.of())
                    .forGetter(CosmicEvent::exclusiveObjects)
    ).apply(inst, CosmicEvent::new));

    /** Writes the same fields as {@link #CODEC}. */
    public void write(class_2540 buf) {
        // The field order here must match read() exactly. Adding, removing or reordering a field
        // means changing both methods together.
        buf.method_10814(nameKey);
        buf.method_10814(descriptionKey);
        buf.method_10804(weight);
        buf.method_52941(luckMultiplier);
        buf.method_52941(analysisSpeedMultiplier);
        buf.method_34062(exclusiveObjects, (b, id) -> b.method_10812(id));
    }

    /**
     * Reads the fields in the same order write() sent them. Any mismatch shifts every later field.
     */
    public static CosmicEvent read(class_2540 buf) {
        String name = buf.method_19772();
        String desc = buf.method_19772();
        int weight = buf.method_10816();
        float luck = buf.readFloat();
        float speed = buf.readFloat();
        List<class_2960> excl = buf.method_34066(b -> b.method_10810());
        return new CosmicEvent(name, desc, weight, luck, speed, excl);
    }
}
