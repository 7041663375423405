/*
 * Sends the active cosmic event and the set of exclusive objects. A boolean flag says whether an
 * id and event follow, then the set is written as a collection of ids. On decode a false flag
 * leaves both fields null.
 */
package com.ixsavan.net.payload;

import com.ixsavan.ESRef;
import com.ixsavan.cosmic.event.CosmicEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public record EventStateS2CPayload(@Nullable class_2960 activeId, @Nullable CosmicEvent active,
                                   Set<class_2960> allExclusive) {
    public static final class_2960 ID = ESRef.id("event_state_sync");

    public void encode(class_2540 buf) {
        // The flag is true only when both id and event are present, so a half-filled state is sent
        // as no event.
        buf.method_52964(activeId != null && active != null);
        if (activeId != null && active != null) {
            buf.method_10812(activeId);
            active.write(buf);
        }
        buf.method_34062(allExclusive, (b, id) -> b.method_10812(id));
    }

    public static EventStateS2CPayload decode(class_2540 buf) {
        class_2960 id = null;
        CosmicEvent ev = null;
        if (buf.readBoolean()) {
            id = buf.method_10810();
            ev = CosmicEvent.read(buf);
        }
        // The set is rebuilt as a HashSet, so its iteration order on the client is not tied to the
        // server's.
        Set<class_2960> excl = buf.method_34068(HashSet::new, b -> b.method_10810());
        return new EventStateS2CPayload(id, ev, excl);
    }

    @Nullable
    public class_2960 activeId() {
        return activeId;
    }

    @Nullable
    public CosmicEvent active() {
        return active;
    }
}
