// Stand-in for Minecraft's JsonDataLoader (intermediary class_4309): reads data/<ns>/<folder>/**/*.json, then applies it.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class class_4309 {
    private static final Logger LOGGER = LoggerFactory.getLogger("JsonDataLoader");

    private final Gson gson;
    private final String dataType;

    protected class_4309(Gson gson, String dataType) {
        this.gson = gson;
        this.dataType = dataType;
    }

    /** Parses every JSON file of the folder; a file that does not parse is logged and skipped. */
    protected Map<class_2960, JsonElement> method_18789(class_3300 manager, class_3695 profiler) {
        Map<class_2960, JsonElement> out = new LinkedHashMap<>();
        manager.method_14488(dataType, id -> id.method_12832().endsWith(".json")).forEach((file, resource) -> {
            String path = file.method_12832();
            class_2960 id = class_2960.method_60655(file.method_12836(),
                    path.substring(dataType.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.method_43039()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json != null) out.put(id, json);
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        return out;
    }

    protected abstract void method_18788(Map<class_2960, JsonElement> prepared, class_3300 manager, class_3695 profiler);

    /** A whole reload: prepare, then apply. */
    public void reload(class_3300 manager) {
        // Prepare and apply run one after the other on the calling thread, while Minecraft
        // prepares on a worker thread and applies on the main thread.
        method_18788(method_18789(manager, class_3695.DUMMY), manager, class_3695.DUMMY);
    }
}
