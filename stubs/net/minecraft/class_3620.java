// Stand-in for Minecraft's MapColor (intermediary class_3620): the map colours the mod's blocks name.
package net.minecraft;

public final class class_3620 {
    /**
     * Unlike Minecraft's map colours, these constants carry no id and no RGB value.
     */
    public static final class_3620 field_15996 = new class_3620();
    public static final class_3620 field_16014 = new class_3620();
}
