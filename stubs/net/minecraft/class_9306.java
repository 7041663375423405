// Stand-in for Minecraft's TradedItem (intermediary class_9306): an item and count a trade asks for.
package net.minecraft;

public record class_9306(class_1935 item, int count) {
    public class_1799 method_57556() {
        return new class_1799(item, count);
    }
}
