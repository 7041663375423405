// Part of the Minecraft stand-in: the ItemStack codec, {id, count, components}.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

final class ItemStackCodec {
    private static final Codec<class_1792> ITEM = class_2960.field_25139.comapFlatMap(id ->
            class_7923.field_41178.method_10250(id) ? DataResult.success(class_7923.field_41178.method_10223(id))
                    : DataResult.error(() -> "Unknown item: " + id), class_7923.field_41178::method_10221);

    /** Components by their registered id, each through its type's own codec. */
    private static final Codec<Map<class_9331<?>, Object>> COMPONENTS = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encode(Map<class_9331<?>, Object> input, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Object> e : input.entrySet()) {
                Codec codec = e.getKey().method_57875();
                if (codec == null) continue;
                DataResult<T> value = codec.encodeStart(ops, e.getValue());
                if (value.isError()) return value;
                out.put(ops.createString(class_7923.field_49658.method_10221(e.getKey()).toString()), value.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<Pair<Map<class_9331<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
            // This stub takes no "!"-prefixed removal keys as the game's component changes do;
            // every key must name a registered component type with a codec.
            return ops.getMapValues(input).flatMap(entries -> {
                Map<class_9331<?>, Object> out = new LinkedHashMap<>();
                for (Pair<T, T> e : entries.toList()) {
                    String key = ops.getStringValue(e.getFirst()).result().orElse("");
                    class_9331<?> type = class_7923.field_49658.method_10223(class_2960.method_12829(key));
                    if (type == null || type.method_57875() == null) return DataResult.error(() -> "Unknown component: " + key);
                    DataResult<?> value = type.method_57875().parse(ops, e.getSecond());
                    if (value.isError()) return DataResult.error(() -> "Bad component " + key + ": " + value.error().orElseThrow().message());
                    out.put(type, value.getOrThrow());
                }
                return DataResult.success(Pair.of(out, input));
            });
        }
    };

    static Codec<class_1799> create() {
        return RecordCodecBuilder.create(inst -> inst.group(
                ITEM.fieldOf("id").forGetter(class_1799::method_7909),
                Codec.INT.optionalFieldOf("count", 1).forGetter(class_1799::method_7947),
                COMPONENTS.optionalFieldOf("components", Map.of()).forGetter(class_1799::components)
        ).apply(inst, (item, count, components) -> {
            class_1799 stack = new class_1799(item, count);
            stack.components.putAll(components);
            return stack;
        }));
    }
}
