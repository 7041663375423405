// Stand-in for Minecraft's Entity (intermediary class_1297): id, world and Fabric data attachments.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.MinecraftServer;

public class class_1297 implements AttachmentTarget {
    private static final String ATTACHMENTS = "fabric:attachments";

    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() { return uuid; }

    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }

    public class_5455 method_56673() { return world.method_30349(); }

    @SuppressWarnings("unchecked")
    @Override public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @SuppressWarnings("unchecked")
    @Override public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    /** Saves the entity: its UUID and its persistent attachments. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2487 method_5647(class_2487 nbt) {
        // Only the UUID and the attachments are written, where the game's Entity also saves
        // position, motion, rotation and more.
        nbt.method_25927("UUID", uuid);
        class_2487 saved = new class_2487();
        attachments.forEach((type, value) -> {
            if (type.isPersistent()) {
                ((AttachmentType) type).persistenceCodec()
                        .encodeStart(class_6903.method_46632(class_2509.field_11560, method_56673()), value)
                        .result().ifPresent(el -> saved.method_10566(type.identifier().toString(), (class_2520) el));
            }
        });
        if (!saved.method_33133()) nbt.method_10566(ATTACHMENTS, saved);
        return nbt;
    }

    /** Loads what {@link #method_5647} saved. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_5651(class_2487 nbt) {
        // Likewise only the UUID and the attachments are read back.
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        class_2487 saved = nbt.method_10562(ATTACHMENTS);
        for (String key : saved.method_10541()) {
            AttachmentType type = AttachmentRegistry.get(class_2960.method_12829(key));
            if (type == null || !type.isPersistent()) continue;
            type.persistenceCodec().parse(class_6903.method_46632(class_2509.field_11560, method_56673()), saved.method_10580(key))
                    .result().ifPresent(value -> attachments.put(type, value));
        }
    }

    /** Carries attachments over to the entity that replaces this one (respawn). */
    public void copyAttachmentsTo(class_1297 next, boolean death) {
        attachments.forEach((type, value) -> {
            if (!death || type.copyOnDeath()) next.attachments.put(type, value);
        });
    }
}
