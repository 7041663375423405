// Stand-in for Minecraft's Formatting (intermediary class_124): the text colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1063, // dark gray
    field_1064, // dark purple
    field_1060, // green
    field_1061, // red
    field_1068, // white
    field_1075, // aqua
    field_1076, // light purple
    field_1080  // gray
}
