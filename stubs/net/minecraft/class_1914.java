// Stand-in for Minecraft's TradeOffer (intermediary class_1914): price, sold stack, uses and experience.
package net.minecraft;

public class class_1914 {
    private final class_9306 firstBuy;
    private final class_1799 sell;
    private final int maxUses;
    private final int experience;
    private final float priceMultiplier;

    public class_1914(class_9306 firstBuy, class_1799 sell, int maxUses, int experience, float priceMultiplier) {
        this.firstBuy = firstBuy;
        this.sell = sell;
        this.maxUses = maxUses;
        this.experience = experience;
        this.priceMultiplier = priceMultiplier;
    }

    public class_1799 method_8250() { return sell; }
}
