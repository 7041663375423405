// Stand-in for Minecraft's GameOptions (intermediary class_315): the view distance.
package net.minecraft;

public class class_315 {
    /** View distance in chunks. */
    public int viewDistance = 12;

    public int method_38521() {
        return viewDistance;
    }
}
