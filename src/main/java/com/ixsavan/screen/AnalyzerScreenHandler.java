package com.ixsavan.screen;

import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.registry.ModScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

/**
 * Container menu for the Analyzer. One input slot, eight outputs in a 4×2
 * grid, and the standard 36-slot player inventory below.
 * Synced properties:
 *
 * <pre>
 *   index 0  → progress
 *   index 1  → maxProgress
 *   index 2  → energy
 *   index 3  → energy maximum (0 when energy is disabled)
 *   index 4  → stalled flag
 * </pre>
 */
public class AnalyzerScreenHandler extends class_1703 {

    /**
     * The analyzer inventory is slot 0 for input and slots 1–8 for outputs. Handler indices below
     * SIZE are the analyzer's, and the player's 36 slots start at 9.
     */
    private static final int SIZE = AnalyzerBlockEntity.OUTPUT_START + AnalyzerBlockEntity.OUTPUT_COUNT;

    /** Pixel positions of the 8 output slots in the analyzer screen.
     *  Layout: 4 columns × 2 rows. */
    public static final int[] OUTPUT_X = { 98, 116, 134, 152 };
    /**
     * Output k sits at (OUTPUT_X[k % 4], OUTPUT_Y[k / 4]); for example, k=5 is at (116, 44).
     */
    public static final int[] OUTPUT_Y = { 26, 44 };
    public static final int INPUT_X = 44;
    public static final int INPUT_Y = 35;

    private final class_1263 inventory;
    private final class_3913 data;
    /** Position of the analyzer block. */
    public final class_2338 pos;

    /** Client-side constructor — uses a placeholder inventory and property
     *  set that get filled by sync packets. */
    public AnalyzerScreenHandler(int syncId, class_1661 playerInv, class_2338 pos) {
        // Five properties match the indices listed above. The server-side property set must have
        // the same size.
        this(syncId, playerInv, new class_1277(SIZE),
                new class_3919(AnalyzerBlockEntity.PROP_COUNT), pos);
    }

    /** Constructor taking the analyzer's inventory and synced properties. */
    public AnalyzerScreenHandler(int syncId, class_1661 playerInv,
                                 class_1263 inventory, class_3913 data,
                                 class_2338 pos) {
        super(ModScreenHandlers.ANALYZER.get(), syncId);
        // Rejects an inventory smaller than SIZE before any slot is added.
        method_17359(inventory, SIZE);
        this.inventory = inventory;
        this.data = data;
        this.pos = pos;
        inventory.method_5435(playerInv.field_7546);

        // Input slot
        method_7621(new class_1735(inventory, AnalyzerBlockEntity.SLOT_INPUT, INPUT_X, INPUT_Y) {
            @Override public boolean method_7680(class_1799 stack) {
                return AnalyzerBlockEntity.isAnalyzable(stack);
            }
            // The input holds a single item, so a shift-click moves at most one in.
            @Override public int method_7675() { return 1; }
        });

        // Output slots — not insertable from the outside.
        for (int k = 0; k < AnalyzerBlockEntity.OUTPUT_COUNT; k++) {
            method_7621(new class_1735(inventory, AnalyzerBlockEntity.OUTPUT_START + k,
                    OUTPUT_X[k % 4], OUTPUT_Y[k / 4]) {
                // Outputs can still be taken from; only placing into them is refused.
                @Override public boolean method_7680(class_1799 stack) { return false; }
            });
        }

        // Must follow the 9 analyzer slots, because quick-move treats indices >= SIZE as the
        // player's.
        addPlayerInventory(playerInv);
        method_17360(data);
    }

    public int getProgress() { return data.method_17390(AnalyzerBlockEntity.PROP_PROGRESS); }
    /**
     * Clamped to at least 1 so the division below never divides by zero before sync arrives.
     */
    public int getMaxProgress() { return Math.max(1, data.method_17390(AnalyzerBlockEntity.PROP_MAX)); }
    public float getProgressNormalized() {
        // Capped at 1 in case progress overshoots; for example, 30 of 60 gives 0.5.
        return Math.min(1f, (float) getProgress() / (float) getMaxProgress());
    }

    /** Energy reported by property 2; a maximum of zero means energy is
     *  disabled, see {@link #isEnergyEnabled()}. */
    public int getEnergy() { return data.method_17390(AnalyzerBlockEntity.PROP_ENERGY); }
    public int getEnergyMax() { return data.method_17390(AnalyzerBlockEntity.PROP_ENERGY_MAX); }
    public boolean isEnergyEnabled() { return getEnergyMax() > 0; }
    /** True when the analyzer reports being stalled. */
    public boolean isStalled() { return data.method_17390(AnalyzerBlockEntity.PROP_STALLED) != 0; }

    private void addPlayerInventory(class_1661 inv) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The main inventory uses player slots 9–35; for example, row 1, col 2 is index 20
                // at (44, 102).
                method_7621(new class_1735(inv,
                        col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar uses player slots 0–8 on the row at y 142.
            method_7621(new class_1735(inv, col, 8 + col * 18, 142));
        }
    }

    @Override public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Returning the empty stack means nothing more can be moved.
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 original = slot.method_7677();
            // The copy is taken before moving, so the caller sees the slot's original contents.
            newStack = original.method_7972();
            if (slotIndex < SIZE) {
                // From analyzer → to player inv / hotbar.
                if (!method_7616(original, SIZE, field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                // From player inv → analyzer input slot (slot 0) only.
                if (!AnalyzerBlockEntity.isAnalyzable(original)) {
                    return class_1799.field_8037;
                }
                if (!method_7616(original, AnalyzerBlockEntity.SLOT_INPUT, AnalyzerBlockEntity.OUTPUT_START, false)) {
                    return class_1799.field_8037;
                }
            }
            // Clears the slot once fully moved; otherwise it only marks the slot changed.
            if (original.method_7960()) {
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return newStack;
    }
}
