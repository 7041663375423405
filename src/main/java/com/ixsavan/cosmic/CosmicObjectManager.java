/*
 * Rebuilds the cosmic object registry on each datapack reload. The superclass collects JSON from
 * the cosmic_object folder and hands it to method_18788, which delegates to apply. apply decodes
 * each entry with CosmicObject.CODEC, then merges in JSON files from the config folder's
 * exposure_space/objects directory, and publishes the result as an unmodifiable map. The
 * constructor stores itself in a static field that get() returns, and byId, all, ids and
 * detectableBy read the most recently published map. External files are put into the same map
 * after datapack entries, so a matching id replaces the datapack object.
 */
package com.ixsavan.cosmic;

import com.ixsavan.ESRef;
import com.ixsavan.lens.LensTier;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4309;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A datapack registry of cosmic objects.
 *
 * <pre>data/&lt;ns&gt;/cosmic_object/&lt;id&gt;.json → CosmicObject</pre>
 */
public class CosmicObjectManager extends class_4309 {

    private static final Logger LOGGER = LoggerFactory.getLogger("IxsaVan/Cosmic");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Datapack folder. */
    public static final String DIRECTORY = "cosmic_object";

    /**
     * Overwritten by each constructor call, so get() returns the most recently built manager.
     */
    private static CosmicObjectManager instance;

    /**
     * Starts as an empty map, so queries made before the first reload find nothing rather than
     * failing. After that, each reload replaces the whole map.
     */
    private Map<class_2960, CosmicObject> objects = Map.of();

    public CosmicObjectManager() {
        super(GSON, DIRECTORY);
        instance = this;
    }

    public static CosmicObjectManager get() {
        // Throws with this message if no manager has been constructed yet.
        return Objects.requireNonNull(instance, "CosmicObjectManager not initialized (accessed before datapack load?)");
    }

    /**
     * An entry that fails to decode is logged and skipped. A partial result, when the codec yields
     * one, is still kept.
     */
    protected void apply(Map<class_2960, JsonElement> prepared, class_3300 manager, class_3695 profiler) {
        // Datapack objects (data/<ns>/cosmic_object/*.json).
        Map<class_2960, CosmicObject> parsed = new LinkedHashMap<>();
        // LinkedHashMap keeps datapack entries in the order they were prepared, followed by
        // external ones in sorted file order.
        prepared.forEach((id, json) ->
                CosmicObject.CODEC.parse(JsonOps.INSTANCE, json)
                        .resultOrPartial(err -> LOGGER.error("Failed to parse cosmic object {}: {}", id, err))
                        .ifPresent(obj -> parsed.put(id, obj)));
        // Counted before the merge. With 5 datapack objects and 2 external files, one of which
        // reuses a datapack id, the total is 6, the datapack count 5 and the external count 2.
        int datapack = parsed.size();
        // External objects: config/exposure_space/objects/*.json, parsed with the same CODEC as datapack ones.
        // Object id = file name (example_comet.json -> exposure_space:example_comet).
        int external = loadExternalObjects(parsed);
        // Assigned only after parsing and merging finish.
        objects = Collections.unmodifiableMap(parsed);
        LOGGER.info("Loaded cosmic objects: {} (datapack: {}, external: {})",
                objects.size(), datapack, external);
    }

    /**
     * Returns how many external files decoded successfully, not how many new ids they added.
     */
    private int loadExternalObjects(Map<class_2960, CosmicObject> into) {
        var root = Platform.getConfigFolder().resolve("exposure_space");
        var dir = root.resolve("objects");
        try {
            if (Files.notExists(dir)) {
                Files.createDirectories(dir);
                // README and example are written only when the folder is first created.
                writeIfAbsent(root.resolve("README.txt"), EXTERNAL_README);
                // The example ends in .json.txt, so the .json filter below does not load it until
                // the user renames it.
                writeIfAbsent(dir.resolve("example_comet.json.txt"), EXTERNAL_EXAMPLE);
                LOGGER.info("Created the external objects folder: {} (see README.txt)", dir);
            }
        } catch (IOException io) {
            LOGGER.warn("Failed to prepare the external objects folder {}: {}", dir, io.toString());
            // If the folder can't be prepared, the external count is 0 and datapack objects are
            // still published.
            return 0;
        }
        // Single-element arrays let the lambdas below update counters that must be effectively
        // final.
        int[] external = {0};
        try (Stream<Path> files = Files.list(dir)) {
            // The extension match ignores case. Sorting fixes the processing order, so when
            // "Comet.json" and "comet.json" both map to one id, the later file wins.
            files.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .sorted()
                    .forEach(file -> {
                        String fileName = file.getFileName().toString();
                        // Drops the five-character extension and lowercases the rest, so
                        // "My_Comet.JSON" becomes "my_comet".
                        String path = fileName.substring(0, fileName.length() - 5)
                                .toLowerCase(Locale.ROOT);
                        // Names with characters outside lowercase letters, digits, dot, underscore
                        // and hyphen are skipped, such as "my comet" with its space.
                        if (!path.matches("[a-z0-9._-]+")) {
                            LOGGER.warn("Skipping external object with an invalid file name: {}", fileName);
                            return;
                        }
                        var id = ESRef.id(path);
                        try (Reader reader = Files.newBufferedReader(
                                file, StandardCharsets.UTF_8)) {
                            JsonElement json = JsonParser.parseReader(reader);
                            // Records whether decoding produced an object, so only those files are
                            // counted.
                            boolean[] ok = {false};
                            CosmicObject.CODEC.parse(JsonOps.INSTANCE, json)
                                    .resultOrPartial(err -> LOGGER.error("External object {}: {}", fileName, err))
                                    .ifPresent(obj -> {
                                        into.put(id, obj);
                                        ok[0] = true;
                                    });
                            if (ok[0]) external[0]++;
                        } catch (Exception e) {
                            LOGGER.error("Failed to read external object {}: {}", fileName, e.toString());
                        }
                    });
        } catch (IOException io) {
            // A listing failure is logged, and whatever was counted before it is still returned.
            LOGGER.warn("Failed to read the external objects folder {}: {}", dir, io.toString());
        }
        return external[0];
    }

    private static void writeIfAbsent(Path file, String content) throws IOException {
        // Existing files, including ones the user has edited, are left unchanged.
        if (Files.notExists(file)) {
            Files.writeString(file, content, StandardCharsets.UTF_8);
        }
    }

    private static final String EXTERNAL_README =
            """
            === Exposure: Space — external cosmic objects ===
            
            Drop your own objects here (config/exposure_space/objects/) as .json files —
            WITHOUT rebuilding the mod. File name = object id (my_comet.json -> exposure_space:my_comet).
            After editing run /reload in game — the registry re-reads and re-syncs to clients.
            
            See objects/example_comet.json.txt for a ready-made example — rename to .json and edit.
            """;

    private static final String EXTERNAL_EXAMPLE =
            """
            {
              "name_key": "cosmic.exposure_space.my_comet",
              "description_key": "cosmic.exposure_space.my_comet.desc",
              "type_key": "type.exposure_space.debris",
              "required_tier": "normal",
              "appearance_chance": 0.5,
              "size": 28,
              "base_analysis_ticks": 1800,
              "catalog_texture": "exposure_space:textures/gui/catalog/objects/red_giant.png",
              "rewards": [ { "id": "minecraft:diamond", "count": 1 } ],
              "sky": { "yaw": 120.0, "pitch": -45.0, "spread": 8.0 }
            }
            """;

    public Optional<CosmicObject> byId(class_2960 id) {
        return Optional.ofNullable(objects.get(id));
    }

    /**
     * Returns the unmodifiable published map, so callers cannot change the registry through it.
     */
    public Map<class_2960, CosmicObject> all() {
        return objects;
    }

    public Set<class_2960> ids() {
        return objects.keySet();
    }

    /**
     * Identifier under which this reload listener is registered.
     */
    public static class_2960 listenerId() {
        return ESRef.id("cosmic_objects");
    }

    /** Objects the given tier can detect in principle. */
    public List<class_2960> detectableBy(LensTier lens) {
        // Keeps the registry's iteration order, listing each id whose required tier passes
        // lens.canDetect.
        List<class_2960> out = new ArrayList<>();
        objects.forEach((id, obj) -> {
            if (lens.canDetect(obj.requiredTier())) out.add(id);
        });
        return out;
    }

    @Override
    protected void method_18788(Map<class_2960, JsonElement> prepared, class_3300 manager, class_3695 profiler) {
        apply(prepared, manager, profiler);
    }
}
