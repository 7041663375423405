// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): the frame's partial tick.
package net.minecraft;

public interface class_9779 {
    /** A counter that always reports a partial tick of 0. */
    class_9779 ZERO = ignoreFreeze -> 0f;

    float method_60637(boolean ignoreFreeze);
}
