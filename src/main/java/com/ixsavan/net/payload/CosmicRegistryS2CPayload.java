/*
 * Sends the cosmic object registry to clients as a count followed by id and object pairs.
 * writeObject and readObject must list the object's fields in the same order: three strings, the
 * tier, the texture, the chance, the size, then the optional sky placement and wiki string. The
 * client rebuilds each object from these fields plus fixed defaults for the fields that are not
 * sent.
 */
package com.ixsavan.net.payload;

import com.ixsavan.ESRef;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.lens.LensTier;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public record CosmicRegistryS2CPayload(Map<class_2960, CosmicObject> objects) {
    public static final class_2960 ID = ESRef.id("cosmic_registry_sync");

    public void encode(class_2540 buf) {
        buf.method_10804(objects.size());
        objects.forEach((id, o) -> {
            buf.method_10812(id);
            writeObject(buf, o);
        });
    }

    public static CosmicRegistryS2CPayload decode(class_2540 buf) {
        int n = buf.method_10816();
        Map<class_2960, CosmicObject> m = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            class_2960 id = buf.method_10810();
            m.put(id, readObject(buf));
        }
        return new CosmicRegistryS2CPayload(m);
    }

    private static void writeObject(class_2540 buf, CosmicObject o) {
        buf.method_10814(o.nameKey());
        buf.method_10814(o.descriptionKey());
        buf.method_10814(o.typeKey());
        // The lens tier travels as an enum, and readObject reads it back by LensTier.class, so
        // both sides need the same enum constants in the same order.
        buf.method_10817(o.requiredTier());
        buf.method_10812(o.catalogTexture());
        buf.method_52941(o.appearanceChance());
        buf.method_52941(o.size());
        // An Optional is handed to the writer lambda only when present; the reader on decode is
        // matched to it by position. The five floats must keep this order, because decode passes
        // them straight into the SkyPlacement constructor.
        buf.method_37435(o.sky(), (b, s) -> {
            b.method_52941(s.yaw());
            b.method_52941(s.pitch());
            b.method_52941(s.spread());
            b.method_52941(s.yawPerHour());
            b.method_52941(s.pitchPerHour());
        });
        buf.method_37435(o.wikipedia(), (b, w) -> b.method_10814(w));
    }

    private static CosmicObject readObject(class_2540 buf) {
        String name = buf.method_19772();
        String desc = buf.method_19772();
        String type = buf.method_19772();
        LensTier tier = buf.method_10818(LensTier.class);
        class_2960 tex = buf.method_10810();
        float chance = buf.readFloat();
        float size = buf.readFloat();
        // Left-to-right argument evaluation maps the floats back as yaw, pitch, spread, yawPerHour
        // and pitchPerHour; reordering SkyPlacement's parameters would silently swap values.
        Optional<CosmicObject.SkyPlacement> sky = buf.method_37436(b -> new CosmicObject.SkyPlacement(
                b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat()));
        Optional<String> wiki = buf.method_37436(b -> b.method_19772());
        // Wire format carries only the client-relevant fields; the rest gets defaults here.
        return new CosmicObject(name, desc, type, tier, 1200, chance, tex,
                List.of(), sky, size, wiki);
    }
}
