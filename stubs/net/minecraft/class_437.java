// Stand-in for Minecraft's Screen (intermediary class_437): a titled screen holding buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public class_310 field_22787;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Init: takes the client and window size, then rebuilds the children. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_25420(ctx, mouseX, mouseY, delta);
        for (class_4185 child : children) child.method_25394(ctx, mouseX, mouseY, delta);
    }

    /** Darkens whatever lies behind the screen. */
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // A flat translucent fill, where Minecraft draws a gradient or a background texture.
        ctx.method_25294(0, 0, field_22789, field_22790, 0xA0101010);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only buttons receive clicks here, and no focus or drag state is kept, unlike Minecraft's
        // screen.
        for (class_4185 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
