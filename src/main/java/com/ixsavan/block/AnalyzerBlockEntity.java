/*
 * Runs the analysis machine. Each server tick, tick takes the photograph in slot 0 and tags it
 * with a cosmic object id if it has none. It then counts progress toward a length derived from the
 * object and the speed multipliers, and draws configured energy per tick when energy is enabled.
 * On completion, completeAnalysis marks the photo analyzed, updates the owner's catalog reward
 * state, grants advancements and pushes reward items into output slots 1 to 8 through distribute.
 * The owner is whoever last opened the menu. containerData mirrors progress, length, energy,
 * capacity and the stall flag to AnalyzerScreenHandler, and static hooks let compat code add
 * charging, removal cleanup and extra NBT.
 */
package com.ixsavan.block;

import com.ixsavan.ESRef;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.lens.LensTier;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.screen.AnalyzerScreenHandler;
import com.ixsavan.util.ImplementedInventory;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_167;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_7225;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class AnalyzerBlockEntity extends class_2586 implements ImplementedInventory, class_3908 {
    public static final int SLOT_INPUT = 0;
    public static final int OUTPUT_START = 1;
    public static final int OUTPUT_COUNT = 8;
    /** distribute walks output slots up to SIZE. */
    private static final int SIZE = OUTPUT_START + OUTPUT_COUNT;

    /**
     * Indices into containerData; PROP_COUNT must stay one past the highest index.
     */
    public static final int PROP_PROGRESS = 0;
    public static final int PROP_MAX = 1;
    public static final int PROP_ENERGY = 2;
    public static final int PROP_ENERGY_MAX = 3;
    public static final int PROP_STALLED = 4;
    public static final int PROP_COUNT = 5;

    // persistence
    private final class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);
    /**
     * Counts up by one per powered tick and resets to 0 on completion or cancel.
     */
    private int progress = 0;
    /**
     * Recomputed every active tick, so a change of event or config alters the target mid-run. If
     * progress already exceeds the new value, the >= check completes on that tick.
     */
    private int maxProgress = 1;
    private int energy = 0;
    private boolean stalled = false;
    @Nullable
    private UUID ownerUuid;

    private final class_3913 containerData = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case PROP_PROGRESS -> progress;
                case PROP_MAX -> maxProgress;
                case PROP_ENERGY -> energy;
                // Reports 0 capacity when energy is disabled, which lets the screen show that no
                // energy is in use.
                case PROP_ENERGY_MAX -> energyEnabled() ? energyCapacity() : 0;
                case PROP_STALLED -> stalled ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            // PROP_ENERGY_MAX and unknown indices are ignored, because capacity comes from config
            // and is not stored here.
            switch (index) {
                case PROP_PROGRESS -> progress = value;
                case PROP_MAX -> maxProgress = value;
                case PROP_ENERGY -> energy = value;
                case PROP_STALLED -> stalled = value != 0;
            }
        }

        @Override
        public int method_17389() {
            return PROP_COUNT;
        }
    };

    public static boolean energyEnabled() {
        return ESConfig.get().betaEnergyRequired;
    }

    public static int energyCapacity() {
        return ESConfig.get().energyCapacity;
    }

    public int getEnergy() {
        return energy;
    }

    public boolean isStalled() {
        return stalled;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgressTicks() {
        return maxProgress;
    }

    public void setEnergyRaw(int value) {
        // Clamps to [0, capacity]; for example, with a capacity of 10000, a value of 12000 is
        // stored as 10000 and -5 is stored as 0.
        energy = Math.max(0, Math.min(energyCapacity(), value));
    }

    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Accepts the smallest of the offer, the per-call config limit and the free room. With
        // capacity 10000, energy 9900, an offer of 500 and a limit of 200, it accepts min(500,
        // 200, 100) = 100. When energy is above capacity, the free room is negative and it accepts
        // 0.
        int accepted = Math.min(Math.min(maxReceive, ESConfig.get().energyMaxReceive),
                energyCapacity() - energy);
        if (accepted <= 0) {
            return 0;
        }
        // A simulated call reports the same amount but leaves energy unchanged.
        if (!simulate) {
            energy += accepted;
            method_5431();
        }
        return accepted;
    }

    public AnalyzerBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ANALYZER.get(), pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return items;
    }

    public void setOwner(@Nullable UUID uuid) {
        this.ownerUuid = uuid;
    }

    // logic

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, AnalyzerBlockEntity be) {
        if (level.field_9236) {
            return;
        }
        // The hook runs before any checks, so charging still happens while the machine is idle or
        // stalled.
        chargeHook.accept(be); // compat charging (no-op by default)
        class_1799 input = be.items.get(SLOT_INPUT);
        // An empty or already analyzed input resets progress; without this, a finished photo would
        // be analyzed again.
        if (input.method_7960() || input.method_57825(ModComponents.ANALYZED.get(), false)) {
            be.cancel(level, pos, state);
            return;
        }

        // untagged photos are matched against the cosmic objects and tagged here
        class_2960 objId = input.method_57824(ModComponents.CAPTURED_OBJECT.get());
        // preTagged is true only when the id was already on the stack at the start of this tick. A
        // photo tagged on an earlier tick therefore reads as pre-tagged on later ticks.
        boolean preTagged = objId != null;
        if (objId == null) {
            Optional<class_2960> match = ExposureCompat.readCosmicMatch(input,
                    level.method_30349(), level);
            if (match.isEmpty()) {
                be.cancel(level, pos, state);
                return;
            }
            objId = match.get();
            // Writing the id here means later ticks skip matching and read it straight from the
            // stack.
            input.method_57379(ModComponents.CAPTURED_OBJECT.get(), objId); // stage for study
        }
        // An id with no loaded object, for example after a data pack removed it, cancels the run
        // rather than failing.
        CosmicObject obj = CosmicObjectManager.get().byId(objId).orElse(null);
        if (obj == null) {
            be.cancel(level, pos, state);
            return;
        }

        float speed = (float) ESConfig.get().analysisSpeedMultiplier();
        Optional<CosmicEvent> activeEvent = CosmicEventManager.get()
                .eventForDay((class_3218) level, level.method_8532() / 24000L);
        if (activeEvent.isPresent()) {
            // The event factor is floored at 0.1. With a base of 200 ticks, a config multiplier of
            // 1.0 and an event factor of 0.5, the length is round(200 / 0.5) = 400 ticks; an event
            // factor of 0.05 is treated as 0.1, giving 2000 ticks.
            speed *= Math.max(0.1f, activeEvent.get().analysisSpeedMultiplier());
        }
        be.maxProgress = Math.max(1, Math.round(obj.baseAnalysisTicks() / speed));

        if (energyEnabled()) {
            int cost = ESConfig.get().energyPerTick;
            // Without enough energy, the machine stalls: progress is kept and no energy is
            // drained. method_5431 runs only when the flag first flips.
            if (be.energy < cost) {
                if (!be.stalled) {
                    be.stalled = true;
                    be.method_5431();
                }
                be.updateLit(level, pos, state, false);
                return; // stall: no progress lost, no drain
            }
            be.energy -= cost;
        }
        if (be.stalled) {
            be.stalled = false;
        }
        be.progress++;
        be.updateLit(level, pos, state, true);

        if (be.progress >= be.maxProgress) {
            // A photo tagged here on an earlier tick still carries its frame; a traded one has none.
            be.completeAnalysis((class_3218) level, objId, obj, activeEvent.isPresent(),
                    preTagged && ExposureCompat.readFrameMeta(input, level.method_30349()).isEmpty());
            // Resetting after completion matters because the input is now marked analyzed, and the
            // next tick cancels on it.
            be.progress = 0;
        }
        be.method_5431();
    }

    private void cancel(class_1937 level, class_2338 pos, class_2680 state) {
        // method_5431 runs only when progress actually changes, so an idle machine does not call
        // it every tick.
        if (progress != 0) {
            progress = 0;
            method_5431();
        }
        if (stalled) {
            stalled = false;
        }
        updateLit(level, pos, state, false);
    }

    private void completeAnalysis(class_3218 level, class_2960 objId, CosmicObject obj,
                                  boolean eventActive, boolean preTagged) {
        // the photograph survives, now marked analyzed
        items.get(SLOT_INPUT).method_57379(ModComponents.ANALYZED.get(), true);

        // With no owner, or an owner who is not found in the server's player list, the photo is
        // still marked analyzed but no catalog, advancement or item reward is given.
        class_3222 owner = ownerUuid == null
                ? null
                : level.method_8503().method_3760().method_14602(ownerUuid);
        if (owner == null) {
            return; // operator absent: the study still happened
        }

        PlayerCatalog catalog = ModAttachments.getCatalog(owner);
        ESConfig cfg = ESConfig.get();
        long now = level.method_8510();
        long cooldown = cfg.repeatRewardDays * 24000L;
        PlayerCatalog.RewardState st = catalog.state(objId);
        boolean firstStudy = st == null;
        int scans;
        long windowStart;
        // The scan count and window carry over on a repeat within the cooldown, or always when
        // repeat rewards are off. Otherwise they reset, so an elapsed window gives a full reward
        // again. The cooldown is days × 24000; for example, 3 days gives 72000.
        if (!firstStudy && (!cfg.repeatRewardEnabled || now - st.windowStart() < cooldown)) {
            scans = st.scans();
            windowStart = st.windowStart();
        } else {
            // first study, or the repeat window has elapsed
            scans = 0;
            windowStart = now;
        }
        // reward multiplier: full on the first scan, reduced on repeats
        float mult;
        if (scans == 0) {
            mult = 1.0f;
        } else if (cfg.repeatRewardEnabled) {
            // The multiplier decays with each repeat in the window. At 50 percent, the second scan
            // (scans = 1) gives 0.5 and the third (scans = 2) gives 0.25. With repeat rewards off,
            // every repeat gets a flat 0.5.
            mult = (float) Math.pow(Math.max(0, cfg.repeatRewardPercent) / 100.0, scans);
        } else {
            mult = Math.max(0, cfg.repeatRewardPercent) / 100.0f;
        }
        // The catalog is replaced, stored and then synced, so the client sees the new scan count.
        PlayerCatalog updated = catalog.withState(objId, new PlayerCatalog.RewardState(windowStart, scans + 1));
        ModAttachments.setCatalog(owner, updated);
        ModNetworking.syncCatalog(owner);
        if (firstStudy) {
            grantAdvancement(owner, "root");
            grantAdvancement(owner, "first_object");
            int total = CosmicObjectManager.get().all().size();
            // The catalog count is checked against all loaded objects. With 9 objects, a count of
            // 5 gives 10 >= 9, which reaches halfway.
            if (total > 0 && updated.count() * 2 >= total) {
                grantAdvancement(owner, "halfway_catalog");
            }
            if (total > 0 && updated.count() >= total) {
                grantAdvancement(owner, "all_objects");
            }
        }
        // These grants do not depend on first study, so they are attempted on every completion
        // that has an owner.
        if (obj.requiredTier() == LensTier.SCULK) {
            grantAdvancement(owner, "sculk_lens");
        }
        if (eventActive) {
            grantAdvancement(owner, "event_photographer");
        }
        if (preTagged) {
            grantAdvancement(owner, "traded_photo");
        }
        if (CosmicEventManager.get().allExclusiveObjects().contains(objId)) {
            grantAdvancement(owner, "event_exclusive");
        }
        if (cfg.analyzerRewardsEnabled) {
            grantRewards(level, obj, mult);
        }
    }

    /** Grants every criterion of an advancement by id under exposure_space:. */
    public static void grantAdvancement(class_3222 player, String path) {
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }
        class_8779 adv = server.method_3851().method_12896(ESRef.id(path));
        if (adv == null) {
            return;
        }
        class_167 progress = player.method_14236().method_12882(adv);
        for (String criterion : progress.method_731()) {
            player.method_14236().method_12878(adv, criterion);
        }
    }

    private void grantRewards(class_3218 level, CosmicObject obj, float mult) {
        // A multiplier of 0 or less, for example a 0 percent repeat setting, gives no items.
        if (mult <= 0.0f) {
            return;
        }
        for (class_1799 reward : obj.rewards()) {
            // Counts are scaled and rounded per reward. With 3 items and a multiplier of 0.25,
            // round(0.75) = 1; with 0.1, round(0.3) = 0, so that reward is skipped.
            int count = mult >= 1.0f ? reward.method_7947() : Math.round(reward.method_7947() * mult);
            if (count <= 0) {
                continue;
            }
            class_1799 give = reward.method_7972();
            give.method_7939(count);
            class_1799 remainder = distribute(give);
            // Anything distribute could not place is passed to class_2248.method_9577 instead of
            // staying in the output grid.
            if (!remainder.method_7960()) {
                class_2248.method_9577(level, field_11867.method_10084(), remainder);
            }
        }
    }

    /** Merges into existing stacks, then fills empty slots (1..8). */
    private class_1799 distribute(class_1799 stack) {
        // Merging pass: only non-empty slots that match are topped up, so partial stacks fill
        // before new slots are used. Slot 0 is never touched because both loops start at
        // OUTPUT_START.
        for (int i = OUTPUT_START; i < SIZE && !stack.method_7960(); i++) {
            class_1799 out = items.get(i);
            if (!out.method_7960() && class_1799.method_31577(out, stack)) {
                int move = Math.min(out.method_7914() - out.method_7947(), stack.method_7947());
                out.method_7933(move);
                stack.method_7934(move);
            }
        }
        // Fill pass: each empty slot takes at most one stack's worth; the loop stops as soon as
        // nothing is left.
        for (int i = OUTPUT_START; i < SIZE && !stack.method_7960(); i++) {
            if (items.get(i).method_7960()) {
                int move = Math.min(stack.method_7914(), stack.method_7947());
                class_1799 put = stack.method_7972();
                put.method_7939(move);
                items.set(i, put);
                stack.method_7934(move);
            }
        }
        return stack; // leftover when the output grid is full
    }

    private void updateLit(class_1937 level, class_2338 pos, class_2680 state, boolean lit) {
        // The block state is written only when the ANALYZING value differs, so steady ticks cause
        // no state updates.
        if (state.method_11654(AnalyzerBlock.ANALYZING) != lit) {
            level.method_8652(pos, state.method_11657(AnalyzerBlock.ANALYZING, lit), 2);
        }
    }

    // persistence + menu

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, items, registries);
        // stalled is not saved; after a load it is set again by the next tick that lacks energy.
        tag.method_10569("progress", progress);
        tag.method_10569("max_progress", maxProgress);
        tag.method_10569("energy", energy);
        if (ownerUuid != null) {
            tag.method_25927("owner", ownerUuid);
        }
        // The hook writes after this class's own keys and shares the same tag.
        saveExtraHook.accept(this, tag);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        class_1262.method_5429(tag, items, registries);
        progress = tag.method_10550("progress");
        // A stored value of 0, or a missing key, becomes 1, so the progress check always has a
        // positive target. energy is floored at 0 but not capped here.
        maxProgress = Math.max(1, tag.method_10550("max_progress"));
        energy = Math.max(0, tag.method_10550("energy"));
        // With no owner key, ownerUuid becomes null, which makes completions skip rewards.
        ownerUuid = tag.method_25928("owner") ? tag.method_25926("owner") : null;
        loadExtraHook.accept(this, tag);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.exposure_space.analyzer");
    }

    /**
     * Compat hooks, no-ops by default: charging each tick, cleanup on removal,
     * and extra NBT saved and loaded alongside the block entity's own data.
     */
    public static Consumer<AnalyzerBlockEntity> chargeHook = be -> {};
    /**
     * These fields are static, so one assignment applies to every analyzer.
     */
    public static Consumer<AnalyzerBlockEntity> removeHook = be -> {};
    public static BiConsumer<AnalyzerBlockEntity, class_2487> saveExtraHook = (be, tag) -> {};
    public static BiConsumer<AnalyzerBlockEntity, class_2487> loadExtraHook = (be, tag) -> {};

    /** Opaque per-block-entity slot for compat state. */
    public Object compatNode;

    @Override
    public void method_11012() {
        super.method_11012();
        // removeHook runs after the superclass's method_11012.
        removeHook.accept(this);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // Opening the menu, even just to look, moves ownership of future rewards to that player.
        this.ownerUuid = player.method_5667(); // last opener owns outbound rewards
        return new AnalyzerScreenHandler(syncId, playerInventory, this, containerData, field_11867);
    }

    /** A single photograph that has not been analyzed yet. */
    public static boolean isAnalyzable(class_1799 stack) {
        // Uses the same ANALYZED check as tick, so stacks that pass here are the ones tick will
        // process.
        return ExposureCompat.isSinglePhotograph(stack) && !stack.method_57825(ModComponents.ANALYZED.get(), false);
    }
}
