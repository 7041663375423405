// Stand-in for Minecraft's BlockHitResult (intermediary class_3965): where a block was used.
package net.minecraft;

/**
 * Only the block position is kept, while Minecraft's hit result also carries the side, the hit
 * point and whether the hit was inside the block.
 */
public record class_3965(class_2338 method_17777) {
}
