// Stand-in for Architectury's TradeRegistry: extra villager and wandering-trader offers.
package dev.architectury.registry.level.entity.trade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3852;
import net.minecraft.class_3853;

public final class TradeRegistry {
    private static final Map<class_3852, Map<Integer, List<class_3853.class_1652>>> VILLAGER = new HashMap<>();
    private static final List<class_3853.class_1652> WANDERING = new ArrayList<>();
    private static final List<class_3853.class_1652> WANDERING_RARE = new ArrayList<>();

    /**
     * Only stores the trades for villagerTrades; Architectury adds them to that profession's
     * offers at that level.
     */
    public static void registerVillagerTrade(class_3852 profession, int level, class_3853.class_1652... trades) {
        VILLAGER.computeIfAbsent(profession, p -> new HashMap<>())
                .computeIfAbsent(level, l -> new ArrayList<>()).addAll(List.of(trades));
    }

    /**
     * Likewise only stored; wandering traders are not given these offers.
     */
    public static void registerTradeForWanderingTrader(boolean rare, class_3853.class_1652... trades) {
        (rare ? WANDERING_RARE : WANDERING).addAll(List.of(trades));
    }

    /** The trades added for a profession at a level, in registration order. */
    public static List<class_3853.class_1652> villagerTrades(class_3852 profession, int level) {
        return List.copyOf(VILLAGER.getOrDefault(profession, Map.of()).getOrDefault(level, List.of()));
    }

    /** The trades added to the wandering trader's common or rare pool, in registration order. */
    public static List<class_3853.class_1652> wanderingTrades(boolean rare) {
        return List.copyOf(rare ? WANDERING_RARE : WANDERING);
    }
}
