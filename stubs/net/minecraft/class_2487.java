// Stand-in for Minecraft's NbtCompound (intermediary class_2487): string-keyed NBT values in insertion order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here; the game's compound is backed by a hash map, so its key
     * order, and its printed order, can differ.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public boolean method_10545(String key) { return entries.containsKey(key); }
    public class_2520 method_10580(String key) { return entries.get(key); }
    public Set<String> method_10541() { return entries.keySet(); }
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public boolean method_33133() { return entries.isEmpty(); }
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.method_10714() : ""; }
    public void method_10567(String key, byte value) { entries.put(key, class_2481.method_23234(value)); }
    public byte method_10571(String key) { return entries.get(key) instanceof class_2514 n ? n.method_10698() : 0; }
    public void method_10556(String key, boolean value) { entries.put(key, class_2481.method_23233(value)); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public void method_10569(String key, int value) { entries.put(key, class_2497.method_23247(value)); }
    public int method_10550(String key) { return entries.get(key) instanceof class_2514 n ? n.method_10701() : 0; }

    /** The compound under {@code key}, or a new empty compound (not stored). */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under {@code key} if it is empty or holds {@code elementType}; otherwise a new empty list. */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list
                && (list.isEmpty() || list.get(0).method_10711() == elementType)) return list;
        return new class_2499();
    }

    /** Stored as a list of four ints, most significant first. */
    public void method_25927(String key, UUID uuid) {
        // A list of int tags here; the game stores a UUID as an int array tag, so UUIDs written by
        // the game fail method_25928 in this stub.
        class_2499 ints = new class_2499();
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        for (long half : new long[] {most >> 32, most, least >> 32, least}) ints.add(class_2497.method_23247((int) half));
        entries.put(key, ints);
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2499 list && list.size() == 4
                && list.stream().allMatch(e -> e instanceof class_2497);
    }

    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("No UUID under " + key);
        class_2499 list = (class_2499) entries.get(key);
        long[] p = new long[4];
        for (int i = 0; i < 4; i++) p[i] = ((class_2497) list.get(i)).method_10701() & 0xFFFFFFFFL;
        return new UUID(p[0] << 32 | p[1], p[2] << 32 | p[3]);
    }

    @Override public byte method_10711() { return 10; }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && entries.equals(c.entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        return entries.entrySet().stream()
                .map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : class_2519.quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
