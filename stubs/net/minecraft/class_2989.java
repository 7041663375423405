// Stand-in for Minecraft's ServerAdvancementLoader (intermediary class_2989): advancements read from data/<ns>/advancement/.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2989 extends class_4309 {
    private static final Logger LOGGER = LoggerFactory.getLogger("AdvancementLoader");
    private Map<class_2960, class_8779> advancements = Map.of();

    public class_2989() {
        super(new Gson(), "advancement");
    }

    /** Keeps every advancement's criterion names. */
    @Override
    protected void method_18788(Map<class_2960, JsonElement> prepared, class_3300 manager, class_3695 profiler) {
        Map<class_2960, class_8779> out = new HashMap<>();
        prepared.forEach((id, json) -> {
            try {
                // Only the criterion names are kept; Minecraft decodes the whole advancement,
                // including parent, rewards and requirements.
                out.put(id, new class_8779(id, List.copyOf(json.getAsJsonObject().getAsJsonObject("criteria").keySet())));
            } catch (RuntimeException e) {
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
