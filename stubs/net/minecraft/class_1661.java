// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots (0-8 hotbar) and the off hand (40).
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    private class_2371<class_1799> listFor(int slot) {
        return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544;
    }

    private int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : 0;
    }

    @Override public int method_5439() { return 41; }

    @Override public boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) { return listFor(slot).get(indexIn(slot)); }

    @Override public class_1799 method_5434(int slot, int amount) {
        return method_5438(slot).method_7971(amount);
    }

    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    @Override public void method_5447(int slot, class_1799 stack) { listFor(slot).set(indexIn(slot), stack); }

    /**
     * The game's PlayerInventory increments a change counter here; this stub tracks nothing.
     */
    @Override public void method_5431() {}

    /**
     * True only for the owning player, where the game instead checks that the owner is not removed
     * and the player is within 8 blocks.
     */
    @Override public boolean method_5443(class_1657 player) { return player == field_7546; }

    @Override public void method_5448() {
        field_7547.clear();
        field_7548.clear();
        field_7544.clear();
    }
}
