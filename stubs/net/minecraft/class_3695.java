// Stand-in for Minecraft's Profiler (intermediary class_3695): reload profiling, not recorded.
package net.minecraft;

/**
 * This stub declares no methods, while Minecraft's profiler has calls that open and close named
 * sections.
 */
public interface class_3695 {
    class_3695 DUMMY = new class_3695() {};
}
