// Stand-in for Minecraft's ItemGroup (intermediary class_1761): a creative tab, known here by its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1761 {
    /** The stacks the tab lists, in order. */
    public final List<class_1799> entries = new ArrayList<>();
}
