// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): a menu's slots and synced properties.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final class_3917<?> type;
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_3913> properties = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() { return type; }

    protected static void method_17359(class_1263 inventory, int expected) {
        if (inventory.method_5439() < expected) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expected);
        }
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** Property values in order, across every delegate, as the sync packets carry them. */
    public List<Integer> propertyValues() {
        List<Integer> out = new ArrayList<>();
        properties.forEach(d -> {
            for (int i = 0; i < d.method_17389(); i++) out.add(d.method_17390(i));
        });
        return out;
    }

    /**
     * An id past every delegate's properties is ignored here, while Minecraft's list lookup throws
     * IndexOutOfBoundsException.
     */
    public void method_7606(int id, int value) {
        for (class_3913 d : properties) {
            if (id < d.method_17389()) {
                d.method_17391(id, value);
                return;
            }
            id -= d.method_17389();
        }
    }

    /** Copies the server menu's properties and slot stacks into this client copy. */
    public void syncFrom(class_1703 server) {
        List<Integer> values = server.propertyValues();
        for (int i = 0; i < values.size(); i++) method_7606(i, values.get(i));
        for (int i = 0; i < field_7761.size() && i < server.field_7761.size(); i++) {
            field_7761.get(i).field_7871.method_5447(field_7761.get(i).method_34266(), server.field_7761.get(i).method_7677().method_7972());
        }
    }

    /** Merges a stack into slots [start, end), then into empty ones; true when any moved. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 in = slot.method_7677();
                if (pass == 0 && !in.method_7960() && class_1799.method_31577(in, stack)) {
                    int move = Math.min(slot.method_7676(in) - in.method_7947(), stack.method_7947());
                    if (move > 0) {
                        in.method_7933(move);
                        stack.method_7934(move);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && in.method_7960() && slot.method_7680(stack)) {
                    int move = Math.min(slot.method_7676(stack), stack.method_7947());
                    class_1799 put = stack.method_7972();
                    put.method_7939(move);
                    stack.method_7934(move);
                    slot.method_7673(put);
                    // Here the loop goes on to fill later empty slots while the stack lasts;
                    // Minecraft stops after the first empty slot, so with a slot limit of 1 a
                    // stack of 3 fills three slots here but one in Minecraft.
                    moved = true;
                }
            }
        }
        return moved;
    }
}
