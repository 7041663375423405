// Stand-in for Minecraft's LivingEntity (intermediary class_1309): an entity with hands.
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(class_1937 world) {
        super(world);
    }

    /**
     * Both hands are always empty here; the game's LivingEntity returns the stacks it has
     * equipped.
     */
    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    public class_1799 method_6079() {
        return class_1799.field_8037;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }
}
