// Stand-in for Minecraft's CommandSource (intermediary class_2172): its id-suggestion helper.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    /**
     * suggestIdentifiers: each id whose full form starts with the typed text, or, when the text
     * has no ':', whose path does.
     */
    static CompletableFuture<Suggestions> method_9270(Iterable<class_2960> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        boolean hasColon = typed.indexOf(':') >= 0;
        for (class_2960 id : candidates) {
            // The game matches bare paths only for the minecraft namespace, and also matches
            // namespaces.
            if (id.toString().startsWith(typed) || (!hasColon && id.method_12832().startsWith(typed))) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    }
}
