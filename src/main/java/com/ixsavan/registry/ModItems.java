package com.ixsavan.registry;

import com.ixsavan.item.CosmicAlbumItem;
import com.ixsavan.item.CosmicLeftoverItem;
import com.ixsavan.item.SpaceFilterItem;
import com.ixsavan.item.TelescopicLensItem;
import com.ixsavan.lens.LensTier;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_4174;
import net.minecraft.class_7924;

/**
 * Registry holder for every item this mod exposes. Block items live in
 * {@link ModBlocks}.
 */
public final class ModItems {

    /**
     * All registers in this mod share the "exposure_space" namespace.
     */
    public static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create("exposure_space", class_7924.field_41197);

    /** The Space Filter. */
    public static final RegistrySupplier<class_1792> SPACE_FILTER = ITEMS.register(
            "space_filter",
            () -> new SpaceFilterItem(new class_1792.class_1793().method_7889(16)));

    /** The Cosmic Album; does not stack. */
    public static final RegistrySupplier<class_1792> COSMIC_ALBUM = ITEMS.register(
            "cosmic_album",
            () -> new CosmicAlbumItem(new class_1792.class_1793().method_7889(1)));

    /** Cosmic Leftover — an edible item that can always be eaten. */
    public static final RegistrySupplier<class_1792> COSMIC_LEFTOVER = ITEMS.register(
            "cosmic_leftover",
            () -> new CosmicLeftoverItem(new class_1792.class_1793()
                    .method_19265(new class_4174.class_4175().method_19238(20).method_19237(1.2f)
                            .method_19240().method_19242())
                    .method_7889(16).method_7894(class_1814.field_8904)));

    /** Maps each telescopic-lens tier to its registry item, in
     *  {@link LensTier#values()} order. {@code BAD} gets no item. */
    public static final Map<LensTier, RegistrySupplier<class_1792>> LENSES = new LinkedHashMap<>();
    static {
        // Enum order is kept in LENSES and, through it, in the creative tab.
        for (LensTier tier : LensTier.values()) {
            // BAD has no item, so LENSES.get(LensTier.BAD) is null.
            if (tier == LensTier.BAD) continue;
            // The loop variable is fresh on each pass, so every supplier captures its own tier.
            LENSES.put(tier, ITEMS.register(lensPath(tier),
                    () -> new TelescopicLensItem(tier,
                            new class_1792.class_1793().method_7889(16))));
        }
    }

    /** Registry path for the lens of a given tier. */
    public static String lensPath(LensTier tier) {
        // The registry path comes from the tier's method_15434() string; for example, "fine" gives
        // "fine_telescopic_lens".
        return tier.method_15434() + "_telescopic_lens";
    }

    private ModItems() {}

    public static void init() {
        // Block items that ModBlocks adds to ITEMS are registered here as well, not in
        // ModBlocks.init().
        ITEMS.register();
    }
}
