// Stand-in for Exposure's Lightroom block entity: holds a film and prints its selected frame.
package io.github.mortuusars.exposure.world.block.entity;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class LightroomBlockEntity extends class_2586 implements class_1263 {
    public static final int FILM_SLOT = 0;

    private final class_1277 inventory = new class_1277(1);
    private int selectedFrame;

    public LightroomBlockEntity(class_2338 pos, class_2680 state) {
        super(null, pos, state);
    }

    public int getSelectedFrameIndex() {
        return selectedFrame;
    }

    public void setSelectedFrameIndex(int index) {
        this.selectedFrame = index;
    }

    /** Printing needs light: the block's position must not be dark. */
    public boolean hasSufficientLightLevel() {
        return field_11863 != null && field_11863.method_22339(field_11867) > 0;
    }

    @Override public int method_5439() { return inventory.method_5439(); }

    @Override public boolean method_5442() { return inventory.method_5442(); }

    @Override public class_1799 method_5438(int slot) { return inventory.method_5438(slot); }

    @Override public class_1799 method_5434(int slot, int amount) { return inventory.method_5434(slot, amount); }

    @Override public class_1799 method_5441(int slot) { return inventory.method_5441(slot); }

    @Override public void method_5447(int slot, class_1799 stack) { inventory.method_5447(slot, stack); }

    @Override public boolean method_5443(class_1657 player) { return true; }

    @Override public void method_5448() { inventory.method_5448(); }
}
