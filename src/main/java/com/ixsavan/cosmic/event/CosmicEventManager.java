package com.ixsavan.cosmic.event;

import com.ixsavan.ESRef;
import com.ixsavan.config.ESConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4284;
import net.minecraft.class_4309;
import net.minecraft.class_7225;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the {@link CosmicEvent} registry.
 *
 * <p><b>Sources:</b> datapack files plus external event files from
 * {@code config/exposure_space/events/} (added without rebuilding the pack;
 * see {@link #loadExternalEvents}).
 *
 * <p><b>Which event is active</b> on a day (see {@link #eventIdForDay}):
 * <ol>
 *   <li><b>Manual</b> — per-day forces (a SaveData map,
 *       {@code exposure_space_event_overrides}).</li>
 *   <li><b>Natural</b> — a deterministic hash-roll on the world seed and day number
 *       (same seed → same roll). Chance from the config; weight picks which.</li>
 * </ol>
 *
 * <p><b>Storage — a day→eventId map:</b>
 * {@code "days":{<day>:<eventId>}} ({@code ""} = forbidden).
 */
public class CosmicEventManager extends class_4309 {

    private static final Logger LOGGER = LoggerFactory.getLogger("IxsaVan/Events");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static final String DIRECTORY = "cosmic_event";

    /** README dropped in the folder — describes the format. */
    private static final String EXTERNAL_README = """
            === Exposure: Space — external cosmic events ===

            Drop your own night-sky events here (config/exposure_space/events/) as .json files —
            WITHOUT rebuilding the mod. File name = event id (my_event.json -> exposure_space:my_event).
            After editing run /reload in game.

            See events/example_event.json.txt for a ready-made example — rename to .json to enable.
            Force an event in game: /cosmicevent start exposure_space:my_event
            """;

    /** An example event, as a template (must be renamed to .json to enable). */
    private static final String EXTERNAL_EXAMPLE = """
            {
              "name_key": "event.exposure_space.my_event",
              "weight": 10,
              "luck_multiplier": 2.0,
              "analysis_speed_multiplier": 2.0,
              "exclusive_objects": [ "exposure_space:my_comet" ]
            }
            """;

    /**
     * Set by the constructor, so the most recently constructed manager wins. get() throws until
     * one exists.
     */
    private static CosmicEventManager instance;

    /** Datapack + external events merged (external override datapack on an id match). */
    private Map<class_2960, CosmicEvent> events = Map.of();
    /**
     * The union of every event's exclusive objects. It is rebuilt from scratch on each reload.
     */
    private Set<class_2960> allExclusive = Set.of();

    public CosmicEventManager() {
        super(GSON, DIRECTORY);
        instance = this;
    }

    public static CosmicEventManager get() {
        return Objects.requireNonNull(instance, "CosmicEventManager not initialized");
    }

    public static class_2960 listenerId() {
        return ESRef.id("cosmic_events");
    }

    protected void apply(Map<class_2960, JsonElement> prepared, class_3300 resourceManager,
            class_3695 profiler) {
        Map<class_2960, CosmicEvent> parsed = new LinkedHashMap<>();
        prepared.forEach((id, json) -> CosmicEvent.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> LOGGER.error("Failed to parse cosmic event {}: {}", id, err))
                .ifPresent(ev -> parsed.put(id, ev)));
        // Counted before the external files are merged. An external file that replaces a datapack
        // id counts in both figures: 3 datapack plus 2 external sharing one id logs a total of 4.
        int datapackCount = parsed.size();

        // Layer in the external drop-in events (override datapack on an id match).
        int externalCount = loadExternalEvents(parsed);
        // Published only after the merge, so readers never see a datapack-only map.
        events = Collections.unmodifiableMap(parsed);

        Set<class_2960> excl = new HashSet<>();
        // Built from the merged map, so a datapack event's objects drop out when an external file
        // overrides that id.
        parsed.values().forEach(ev -> excl.addAll(ev.exclusiveObjects()));
        allExclusive = Collections.unmodifiableSet(excl);

        LOGGER.info("Loaded cosmic events: {} (datapack: {}, external: {}); exclusive objects: {}",
                events.size(), datapackCount, externalCount, allExclusive.size());
    }

    // Reload apply step of the resource listener; delegates to apply.
    @Override
    protected void method_18788(Map<class_2960, JsonElement> prepared, class_3300 resourceManager,
            class_3695 profiler) {
        apply(prepared, resourceManager, profiler);
    }

    /**
     * Scans {@code config/exposure_space/events/} (creating it with a README and an
     * example if missing), parses every {@code .json} there as a {@link CosmicEvent} and puts
     * it into {@code into}. The id = the file name (without {@code .json}) on
     * the mod's default namespace. Invalid files are skipped with an error log —
     * they won't bring the whole reload down.
     *
     * @return how many external events came in
     */
    private int loadExternalEvents(Map<class_2960, CosmicEvent> into) {
        Path root = Platform.getConfigFolder().resolve("exposure_space");
        Path dir = root.resolve("events");
        try {
            // The README and example are written only when the folder itself is missing. Deleting
            // them from an existing folder does not bring them back.
            if (Files.notExists(dir)) {
                Files.createDirectories(dir);
                if (Files.notExists(dir.resolve("README.txt"))) {
                    Files.writeString(dir.resolve("README.txt"), EXTERNAL_README, StandardCharsets.UTF_8);
                }
                if (Files.notExists(dir.resolve("example_event.json.txt"))) {
                    Files.writeString(dir.resolve("example_event.json.txt"), EXTERNAL_EXAMPLE, StandardCharsets.UTF_8);
                }
                LOGGER.info("Created the external events folder: {}", dir);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to prepare the external events folder {}: {}", dir, e.toString());
            // With no usable folder, this reload has no external events, but datapack events still
            // load.
            return 0;
        }
        // A one-element array, because the lambda cannot reassign a local counter.
        final int[] count = {0};
        try (Stream<Path> stream = Files.list(dir)) {
            // The suffix check ignores case, while example_event.json.txt is skipped because it
            // ends in .txt. Sorting fixes the order, so when two files lower-case to the same id
            // the later one wins.
            stream.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                  .sorted()
                  .forEach(p -> {
                      String fileName = p.getFileName().toString();
                      // "My_Event.JSON" becomes the name my_event.
                      String name = fileName.substring(0, fileName.length() - ".json".length())
                              .toLowerCase(Locale.ROOT);
                      // Files whose names contain other characters, such as spaces, are skipped
                      // without any log.
                      if (!name.matches("[a-z0-9._-]+")) return; // invalid id character
                      try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                          JsonElement json = JsonParser.parseReader(r);
                          CosmicEvent.CODEC.parse(JsonOps.INSTANCE, json)
                                  .resultOrPartial(err -> LOGGER.error("External event {}: {}", fileName, err))
                                  .ifPresent(ev -> {
                                      // Replaces a datapack event with the same id.
                                      into.put(ESRef.id(name), ev);
                                      count[0]++;
                                  });
                      } catch (Exception ex) {
                          LOGGER.error("Failed to read external event {}: {}", fileName, ex.toString());
                      }
                  });
        } catch (IOException e) {
            // Events already added before the listing failed stay in the map and in the count.
            LOGGER.warn("Failed to read the external events folder {}: {}", dir, e.toString());
        }
        return count[0];
    }

    public Map<class_2960, CosmicEvent> all() {
        return events;
    }

    public Optional<CosmicEvent> byId(class_2960 id) {
        return Optional.ofNullable(events.get(id));
    }

    /** All objects restricted to events (regardless of which event is active). */
    public Set<class_2960> allExclusiveObjects() {
        return allExclusive;
    }

    // region — resolve the active event

    /**
     * Event for the day; {@code Optional.empty()} means “no event”.
     * Priority: <b>manual</b> override for the day →
     * <b>natural</b> (hash-roll, with chance/weight from the config).
     */
    public Optional<class_2960> eventIdForDay(class_3218 level, long day) {
        // Events are a global server setting in the config (eventsEnabled).
        if (!ESConfig.get().eventsEnabled || events.isEmpty()) return Optional.empty();
        // The config switch and the empty-registry check run first, so forced days yield no event
        // while events are disabled.
        String forced = Overrides.get(level).forDay(day);
        if (forced != null) {
            // An empty entry forbids events for the day; it does not fall back to the natural
            // roll.
            if (forced.isEmpty()) return Optional.empty();
            class_2960 id = class_2960.method_12829(forced);
            // A forced id that does not parse or is no longer loaded gives no event, not the
            // natural roll.
            return (id != null && events.containsKey(id)) ? Optional.of(id) : Optional.empty();
        }
        return naturalEventForDay(level.method_8412(), day);
    }

    public Optional<CosmicEvent> eventForDay(class_3218 level, long day) {
        return eventIdForDay(level, day).flatMap(this::byId);
    }

    /** Active event for the world's current day (convenience). */
    public Optional<class_2960> activeEventId(class_3218 level) {
        // Divides by 24000 per day: a value of 50000 falls on day 2.
        return eventIdForDay(level, level.method_8532() / 24000L);
    }

    /**
     * Natural, deterministic roll for the day: the same {@code worldSeed} and {@code day} always produce
     * the same roll. Chance from the config {@link ESConfig#eventChancePercent}; weight picks which.
     */
    private Optional<class_2960> naturalEventForDay(long worldSeed, long day) {
        // Multiplying the day by an odd constant before mixing makes consecutive days produce
        // unrelated seeds.
        long seed = mix(worldSeed ^ (day * 0x9E3779B97F4A7C15L));
        // The top 24 bits divided by 2^24 give a roll in [0, 1) that a float represents exactly.
        // For example, 0x800000 gives 0.5.
        float roll = (seed >>> 40) / (float) (1 << 24);
        // Clamped to 0..100. A chance of 0 never fires; 100 always fires, since the roll stays
        // below 1.0.
        int chance = Math.max(0, Math.min(100, ESConfig.get().eventChancePercent));
        if (roll >= chance / 100f) return Optional.empty();

        // Negative weights count as 0. A zero-weight event is never picked naturally but can still
        // be forced.
        int totalWeight = events.values().stream().mapToInt(e -> Math.max(0, e.weight())).sum();
        if (totalWeight <= 0) return Optional.empty();
        // A second mix with a different constant keeps the pick independent of the chance roll.
        long pickSeed = mix(seed ^ 0xC2B2AE3D27D4EB4FL);
        // floorMod keeps the pick in 0..totalWeight-1 even when pickSeed is negative. With weights
        // 10 and 30, picks 0–9 choose the first event and 10–39 the second.
        int pick = Math.floorMod(pickSeed, totalWeight);
        // Deterministic iteration order (sorted by id), so the pick doesn't depend on the Map's order.
        for (Map.Entry<class_2960, CosmicEvent> e : sortedEvents().entrySet()) {
            pick -= Math.max(0, e.getValue().weight());
            if (pick < 0) return Optional.of(e.getKey());
        }
        return Optional.empty();
    }

    /**
     * Rebuilt on every call; it is sorted by id.
     */
    private Map<class_2960, CosmicEvent> sortedEvents() {
        Map<class_2960, CosmicEvent> sorted = new LinkedHashMap<>();
        events.keySet().stream().sorted().forEach(k -> sorted.put(k, events.get(k)));
        return sorted;
    }

    /** MurmurHash3-style 64-bit finalizer: spreads nearby numbers across the bit space. */
    private static long mix(long z) {
        z ^= z >>> 33;
        z *= 0xFF51AFD7ED558CCDL;
        z ^= z >>> 33;
        z *= 0xC4CEB9FE1A85EC53L;
        return z ^ (z >>> 33);
    }
    // endregion

    // region — manual overrides (SaveData: day → event)

    /**
     * Forces the SAME event for {@code days} days (at least one) starting from today:
     * {@code eventIdOrEmpty} is the event id to set, {@code ""} = forbids events
     * (writes an empty entry in the map).
     */
    public void force(class_3218 level, String eventIdOrEmpty, int days) {
        long today = level.method_8532() / 24000L;
        Overrides ov = Overrides.get(level);
        // A days value of 0 or less still forces today. Existing entries for those days are
        // overwritten.
        for (int i = 0; i < Math.max(1, days); i++) ov.set(today + i, eventIdOrEmpty);
    }

    /** Removes ONLY today's override — the day falls back to the natural roll. */
    public void clearForce(class_3218 level) {
        // Later days from a multi-day force keep their entries.
        Overrides.get(level).clear(level.method_8532() / 24000L);
    }

    /**
     * Day → eventId registry (NBT, SaveData). {@code eventId == ""} = "no events
     * on this day" (forbidden); an absent day = not set (fall back to the natural roll).
     */
    public static class Overrides extends class_18 {
        private static final String KEY = "exposure_space_event_overrides";
        private final Map<Long, String> byDay = new HashMap<>();

        public static Overrides get(class_3218 level) {
            return level.method_17983().method_17924(
                    new class_18.class_8645<>(
                            Overrides::new, Overrides::load, class_4284.field_45077),
                    KEY);
        }

        /** {@code null} = not set; {@code ""} = forbidden; otherwise the event id. */
        public String forDay(long day) {
            return byDay.get(day);
        }

        public void set(long day, String eventId) {
            byDay.put(day, eventId);
            method_80();
        }

        public void clear(long day) {
            byDay.remove(day);
            method_80();
        }

        public static Overrides load(class_2487 tag, class_7225.class_7874 registries) {
            Overrides ov = new Overrides();
            // Keys that do not parse as a long are dropped when loading.
            class_2487 map = tag.method_10562("days");
            for (String k : map.method_10541()) {
                try {
                    ov.byDay.put(Long.parseLong(k), map.method_10558(k));
                } catch (NumberFormatException ignored) {
                    // bad file — entry skipped, not crash.
                }
            }
            return ov;
        }

        @Override
        public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
            class_2487 map = new class_2487();
            // Days are stored as decimal strings because compound keys are strings; load() parses
            // them back.
            byDay.forEach((day, id) -> map.method_10582(Long.toString(day), id));
            tag.method_10566("days", map);
            return tag;
        }
    }
    // endregion
}
