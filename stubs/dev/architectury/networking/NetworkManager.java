// Stand-in for Architectury's NetworkManager: payload channels between the server and the integrated client.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class NetworkManager {
    private static final Map<Side, Map<class_2960, NetworkReceiver<class_9129>>> RECEIVERS = new EnumMap<>(Side.class);
    private static final Set<class_2960> S2C_TYPES = new HashSet<>();

    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T buf, PacketContext context);
    }

    public interface PacketContext {
        /** The client player for S2C payloads, the sending server player for C2S ones. */
        class_1657 getPlayer();

        /** Runs the task on the receiving side's next tick. */
        void queue(Runnable task);
    }

    private record Context(class_1657 getPlayer, Consumer<Runnable> executor)
            implements PacketContext {
        @Override public void queue(Runnable task) { executor.accept(task); }
    }

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver<class_9129> receiver) {
        RECEIVERS.computeIfAbsent(side, s -> new HashMap<>()).put(id, receiver);
    }

    /** Declares an S2C payload id on a side that sends it without receiving it. */
    public static void registerS2CPayloadType(class_2960 id) {
        // The recorded ids are never read again, whereas Architectury registers the payload type
        // so that it can be sent.
        S2C_TYPES.add(id);
    }

    /** True when an S2C receiver is registered for the id. */
    public static boolean canPlayerReceive(class_3222 player, class_2960 id) {
        return receiver(Side.S2C, id) != null;
    }

    /** True when a C2S receiver is registered for the id. */
    public static boolean canServerReceive(class_2960 id) {
        return receiver(Side.C2S, id) != null;
    }

    /**
     * Delivers the written bytes to the integrated client's S2C receiver. Dropped when nothing
     * receives the id or the client's player is a different player.
     */
    public static void sendToPlayer(class_3222 player, class_2960 id, class_9129 buf) {
        NetworkReceiver<class_9129> receiver = receiver(Side.S2C, id);
        if (receiver == null) return;
        class_310 client = class_310.method_1551();
        class_746 clientPlayer = client.field_1724;
        if (clientPlayer != null && !clientPlayer.method_5667().equals(player.method_5667())) return;
        // The receiver runs at once on the sender's thread with a copy of the bytes, not after a
        // network transfer as in Architectury.
        receiver.receive(copy(buf), new Context(clientPlayer, client::execute));
    }

    /** Delivers the written bytes to the integrated server's C2S receiver, as sent by the client's player. */
    public static void sendToServer(class_2960 id, class_9129 buf) {
        NetworkReceiver<class_9129> receiver = receiver(Side.C2S, id);
        class_310 client = class_310.method_1551();
        if (receiver == null || client.field_1724 == null || client.server == null) return;
        MinecraftServer server = client.server;
        class_3222 sender = server.method_3760().method_14602(client.field_1724.method_5667());
        if (sender == null) return;
        receiver.receive(copy(buf), new Context(sender, server::execute));
    }

    private static NetworkReceiver<class_9129> receiver(Side side, class_2960 id) {
        return RECEIVERS.getOrDefault(side, Map.of()).get(id);
    }

    private static class_9129 copy(class_9129 buf) {
        return new class_9129(Unpooled.copiedBuffer(buf), buf.method_56349());
    }
}
