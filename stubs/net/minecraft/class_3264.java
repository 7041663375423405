// Stand-in for Minecraft's ResourceType (intermediary class_3264).
package net.minecraft;

/**
 * Unlike Minecraft, whose resource types also include client resources, this stub has only server
 * data.
 */
public enum class_3264 {
    field_14190 // server data
}
