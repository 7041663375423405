// Stand-in for Minecraft's Registries (intermediary class_7923): the static registries, plus the registry of registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 =
            new class_2378<>(class_5321.method_29180(class_2960.method_60655("minecraft", "root")), null);
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197, "air");
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254, "air");
    public static final class_2378<class_2591<?>> field_41181 = create(class_7924.field_41255, null);
    public static final class_2378<class_9331<?>> field_49658 = create(class_7924.field_49659, null);
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.field_41207, null);

    static {
        // vanilla entries the mod and its data name
        class_2246.field_10124.hashCode();
        class_1802.field_8162.hashCode();
        class_9334.field_50239.hashCode();
    }

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key, String defaultPath) {
        class_2378<T> registry = new class_2378<>(key, defaultPath == null ? null : class_2960.method_60655("minecraft", defaultPath));
        class_2378.method_10230(field_41167, key.method_29177(), registry);
        return registry;
    }

    /** The registry behind a registry key. */
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> byKey(class_5321<? extends class_2378<T>> key) {
        return (class_2378<T>) field_41167.method_10223(key.method_29177());
    }
}
