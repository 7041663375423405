/*
 * Encodes each server-to-client payload into a buffer and decodes it back through roundTrip, then
 * compares the result with what went in. The catalog sync must keep every reward state exactly.
 * The cosmic registry must drop its server-only fields. The event state keeps its event and hidden
 * set only when an event is attached. The registry check uses every loaded object plus one bare
 * object whose optional parts are empty.
 */
package com.ixsavan.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.catalog.PlayerCatalog.RewardState;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.lens.LensTier;
import com.ixsavan.net.payload.CatalogSyncS2CPayload;
import com.ixsavan.net.payload.CosmicRegistryS2CPayload;
import com.ixsavan.net.payload.EventStateS2CPayload;

import example.ExampleHost;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_9129;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The three server-to-client payloads read back what they write. */
class PayloadTest {
    private static final class_2960 JUPITER = ESRef.id("jupiter");
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    /**
     * Encoding and decoding use the same fresh buffer, whose reader index is still at the start
     * when decode runs.
     */
    private static <T> T roundTrip(Consumer<class_2540> encode, Function<class_2540, T> decode) {
        class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.field_26733);
        encode.accept(buf);
        return decode.apply(buf);
    }

    @Test
    void payloadsDecodeWhatTheyEncodeLeavingOutServerOnlyFields() {
        Map<class_2960, RewardState> studied = new LinkedHashMap<>();
        // Long.MAX_VALUE checks that the full long range survives, and FRESH covers the default
        // state.
        studied.put(JUPITER, new RewardState(Long.MAX_VALUE, 3));
        studied.put(ESRef.id("red_giant"), RewardState.FRESH);
        assertEquals(studied, roundTrip(new CatalogSyncS2CPayload(studied)::encode, CatalogSyncS2CPayload::decode).studied());

        Map<class_2960, CosmicObject> objects = new LinkedHashMap<>(CosmicObjectManager.get().all());
        // The bare object has an empty description key and both optional values empty, covering
        // the absent cases of the encoding.
        objects.put(ESRef.id("bare"), new CosmicObject("n", "", "t", LensTier.SCULK, 50, 0.5f, JUPITER, List.of(),
                Optional.empty(), 9f, Optional.empty()));
        Map<class_2960, CosmicObject> expected = new LinkedHashMap<>();
        // The client gets each object back with its fifth argument reset to 1200 and its list
        // emptied, whatever the server held (the bare object had 50).
        objects.forEach((id, o) -> expected.put(id, new CosmicObject(o.nameKey(), o.descriptionKey(), o.typeKey(),
                o.requiredTier(), 1200, o.appearanceChance(), o.catalogTexture(), List.of(), o.sky(), o.size(), o.wikipedia())));
        assertEquals(expected, roundTrip(new CosmicRegistryS2CPayload(objects)::encode, CosmicRegistryS2CPayload::decode).objects());

        class_2960 cometNight = ESRef.id("comet_night");
        EventStateS2CPayload active = new EventStateS2CPayload(cometNight,
                CosmicEventManager.get().byId(cometNight).orElseThrow(), Set.of(JUPITER, ESRef.id("great_comet")));
        assertEquals(active, roundTrip(active::encode, EventStateS2CPayload::decode));
        // An event id with no event decodes as no event at all: both the id and the event come
        // back null.
        assertEquals(new EventStateS2CPayload(null, null, Set.of()),
                roundTrip(new EventStateS2CPayload(cometNight, null, Set.of())::encode, EventStateS2CPayload::decode));
    }
}
