// Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498): the sound groups the mod's blocks name.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11547 = new class_2498();
    public static final class_2498 field_27204 = new class_2498();
}
