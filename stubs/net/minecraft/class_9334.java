// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): the vanilla components the mod uses.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9334 {
    /** Custom name; saved as its translation key (or literal text). */
    public static final class_9331<class_2561> field_50239 = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60655("minecraft", "custom_name"), class_9331.<class_2561>method_57873()
                    .method_57881(Codec.STRING.xmap(class_2561::method_43471,
                            t -> t.key() != null ? t.key() : t.getString()))
                    .method_57880());
}
