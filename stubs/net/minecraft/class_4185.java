// Stand-in for Minecraft's ButtonWidget (intermediary class_4185): a clickable labelled rectangle.
package net.minecraft;

public class class_4185 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final class_2561 message;
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /** Whether the point lies over the button. */
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** A left click over the button presses it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, no active or visible check is made and no click sound is played.
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        onPress();
        return true;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // A flat fill stands in for Minecraft's textured button.
        ctx.method_25294(x, y, x + width, y + height, method_25405(mouseX, mouseY) ? 0xFF7F7F9F : 0xFF5F5F5F);
        ctx.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /** PressAction. */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder. */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
