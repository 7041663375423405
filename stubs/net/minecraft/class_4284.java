// Stand-in for Minecraft's DataFixTypes (intermediary class_4284): only the kind the mod names.
package net.minecraft;

public enum class_4284 {
    field_45077
}
