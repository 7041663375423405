// Stand-in for Minecraft's ResourceType (intermediary class_3264).
package net.minecraft;

public enum class_3264 {
    field_14188, // client resources
    field_14190  // server data
}
