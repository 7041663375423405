// Stand-in for Minecraft's VillagerProfession (intermediary class_3852): the profession the mod trades with.
package net.minecraft;

/**
 * Only the id is kept, while Minecraft's profession also names its workstations, gatherable items
 * and work sound.
 */
public record class_3852(String id) {
    public static final class_3852 field_17054 = new class_3852("cartographer");
}
