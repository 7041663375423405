// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): the frame's partial tick.
package net.minecraft;

public interface class_9779 {
}
