// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): inventory, open menu and received messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public final class_1661 field_7514 = new class_1661(this);
    public class_1703 field_7512;
    /** Chat messages the player received. */
    public final List<class_2561> chat = new ArrayList<>();
    /** Action-bar messages the player received. */
    public final List<class_2561> actionBar = new ArrayList<>();

    public class_1657(class_1937 world, UUID uuid) {
        super(world);
        this.uuid = uuid;
    }

    @Override public class_1799 method_6047() {
        return field_7514.method_7391();
    }

    @Override public class_1799 method_6079() {
        return field_7514.field_7544.get(0);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            field_7514.field_7547.set(field_7514.field_7545, stack);
        } else {
            field_7514.field_7544.set(0, stack);
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    @Override public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        class_2371<class_1799> all = class_2371.method_10213(field_7514.method_5439(), class_1799.field_8037);
        for (int i = 0; i < all.size(); i++) all.set(i, field_7514.method_5438(i));
        // The game stores Inventory as a list, with armour at slots 100-103 and the off hand at
        // 150; here it is a compound whose Items list uses the stub's slot numbers 0-40.
        class_2487 inv = new class_2487();
        class_1262.method_5426(inv, all, method_56673());
        nbt.method_10566("Inventory", inv);
        return nbt;
    }

    @Override public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        class_2371<class_1799> all = class_2371.method_10213(field_7514.method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt.method_10562("Inventory"), all, method_56673());
        for (int i = 0; i < all.size(); i++) field_7514.method_5447(i, all.get(i));
    }
}
