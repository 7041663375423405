// Stand-in for Minecraft's Formatting (intermediary class_124): the text colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1063(0x555555), // dark gray
    field_1064(0xAA00AA), // dark purple
    field_1060(0x55FF55), // green
    field_1061(0xFF5555), // red
    field_1068(0xFFFFFF), // white
    field_1075(0x55FFFF), // aqua
    field_1076(0xFF55FF), // light purple
    field_1080(0xAAAAAA); // gray

    public final Integer field_1062;

    class_124(int color) {
        this.field_1062 = color;
    }
}
