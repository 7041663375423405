// Stand-in for Minecraft's HandledScreen (intermediary class_465): a screen showing a menu's slots.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    public final T field_2797;
    public int field_2792 = 176;
    public int field_2779 = 166;
    public int field_25267 = 8;
    public int field_25268 = 6;
    public int field_2776;
    public int field_2800;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    protected abstract void method_2389(class_332 ctx, float delta, int mouseX, int mouseY);

    @Override public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        method_2389(ctx, delta, mouseX, mouseY);
    }

    /** Background, buttons, the slots' stacks, then the title. */
    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        for (class_1735 slot : field_2797.field_7761) {
            ctx.method_51427(slot.method_7677(), field_2776 + slot.field_7873, field_2800 + slot.field_7872);
        }
        // Only the title is labelled, while Minecraft also draws the player inventory label, the
        // hovered-slot highlight and the carried stack.
        ctx.method_51439(field_22793, field_22785, field_2776 + field_25267, field_2800 + field_25268, 0xFF404040, false);
    }

    /** The hovered slot's stack name, as a tooltip. */
    protected void method_2380(class_332 ctx, int mouseX, int mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            int sx = field_2776 + slot.field_7873, sy = field_2800 + slot.field_7872;
            // Unlike Minecraft, a carried stack does not suppress this tooltip, and only the
            // stack's name line is shown.
            if (slot.method_7681() && mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17) {
                ctx.method_51438(field_22793, slot.method_7677().method_7964(), mouseX, mouseY);
                return;
            }
        }
    }
}
