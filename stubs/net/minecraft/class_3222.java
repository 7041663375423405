// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player on the server.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid) {
        super(world, uuid);
        this.server = server;
    }

    @Override public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public class_2985 method_14236() {
        return server.advancementTracker(uuid);
    }

    /** The next menu sync id, as opening a screen takes one. */
    public int method_14247() {
        syncId = syncId % 100 + 1;
        return syncId;
    }
}
