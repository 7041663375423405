// Stand-in for Minecraft's ServerAdvancementLoader (intermediary class_2989): advancements read from data/<ns>/advancement/.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2989 {
    private static final Logger LOGGER = LoggerFactory.getLogger("AdvancementLoader");
    private Map<class_2960, class_8779> advancements = Map.of();

    /** Reads every advancement's criterion names. */
    public void load(class_3300 manager) {
        Map<class_2960, class_8779> out = new HashMap<>();
        manager.method_14488("advancement", id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            String path = file.method_12832();
            class_2960 id = class_2960.method_60655(file.method_12836(), path.substring("advancement/".length(), path.length() - 5));
            try (Reader reader = resource.method_43039()) {
                JsonElement json = JsonParser.parseReader(reader);
                List<String> criteria = List.copyOf(json.getAsJsonObject().getAsJsonObject("criteria").keySet());
                out.put(id, new class_8779(id, criteria));
            } catch (Exception e) {
                LOGGER.error("Parsing error loading custom advancement {}: {}", id, e.toString());
            }
        });
        advancements = out;
        LOGGER.info("Loaded {} advancements", out.size());
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
