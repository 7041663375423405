// Stand-in for Minecraft's NbtOps (intermediary class_2509): DynamicOps over NBT values.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

/** Booleans are bytes, lists are class_2499 and maps are class_2487 with string keys. */
public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    /** The "no value" marker (Minecraft's end tag, type 0). */
    private static final class_2520 END = new class_2520() {
        @Override
        public byte method_10711() {
            return 0;
        }

        @Override
        public String toString() {
            return "END";
        }
    };

    protected class_2509() {}
    @Override public class_2520 empty() { return END; }

    /** Boxed Java numbers keep their width; other numbers become int, long or double as they fit. */
    @Override
    public class_2520 createNumeric(Number n) {
        // The game turns every generic number into a double tag; here boxed types keep their
        // width.
        if (n instanceof Byte b) return class_2481.method_23234(b);
        if (n instanceof Short s) return class_2516.method_23254(s);
        if (n instanceof Integer i) return class_2497.method_23247(i);
        if (n instanceof Long l) return class_2503.method_23251(l);
        if (n instanceof Float f) return class_2494.method_23244(f);
        if (n instanceof Double d) return class_2489.method_23241(d);
        String text = n.toString();
        if (!text.matches("-?\\d+")) return class_2489.method_23241(n.doubleValue());
        long l = n.longValue();
        return l == (int) l ? class_2497.method_23247((int) l) : class_2503.method_23251(l);
    }

    @Override public class_2520 createBoolean(boolean value) { return class_2481.method_23233(value); }
    @Override public class_2520 createString(String value) { return class_2519.method_23256(value); }

    @Override
    public class_2520 createList(Stream<class_2520> values) {
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    @Override
    public class_2520 createMap(Map<class_2520, class_2520> entries) {
        class_2487 compound = new class_2487();
        entries.forEach((k, v) -> compound.method_10566(k.method_10714(), v));
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2514 n) return DataResult.success(n.method_10702());
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(class_2520 input) {
        if (input instanceof class_2514 n) return DataResult.success(n.method_10698() != 0);
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        if (input instanceof class_2519 s) return DataResult.success(s.method_10714());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        // Only list tags stream here; the game also streams byte, int and long array tags.
        if (input instanceof class_2499 list) return DataResult.success(list.stream());
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Stream<Pair<class_2520, class_2520>>> getMapValues(class_2520 input) {
        if (!(input instanceof class_2487 c)) return DataResult.error(() -> "Not a map: " + input);
        return DataResult.success(c.method_10541().stream()
                .map(k -> Pair.of((class_2520) class_2519.method_23256(k), c.method_10580(k))));
    }
}
