// Stand-in for Minecraft's ShaderProgram (intermediary class_5944): a named shader.
package net.minecraft;

public record class_5944(String name) {
}
