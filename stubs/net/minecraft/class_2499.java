// Stand-in for Minecraft's NbtList (intermediary class_2499): an ordered list of NBT values.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    @Override public int size() { return values.size(); }
    @Override public class_2520 get(int index) { return values.get(index); }
    public class_2520 method_10534(int index) { return values.get(index); }
    @Override public class_2520 set(int index, class_2520 element) { return values.set(index, element); }
    /**
     * Any tag type is accepted; the game's list throws when types differ from those held.
     */
    @Override public void add(int index, class_2520 element) { values.add(index, element); }
    @Override public class_2520 remove(int index) { return values.remove(index); }

    /** The compound at {@code index}, or a new empty compound if there is none. */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    @Override public byte method_10711() { return 9; }
}
