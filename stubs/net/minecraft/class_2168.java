// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, where, and with which rights.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final int permissionLevel;
    private final Consumer<class_2561> output;

    /** A source on {@code world} whose feedback and errors go to {@code output}. */
    public class_2168(MinecraftServer server, class_3218 world, int permissionLevel, Consumer<class_2561> output) {
        this.server = server;
        this.world = world;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** getWorld */
    public class_3218 method_9225() { return world; }

    /** getServer */
    public MinecraftServer method_9211() { return server; }

    /** hasPermissionLevel */
    public boolean method_9259(int level) { return permissionLevel >= level; }

    /** sendFeedback; there are no other operators to broadcast to, so the flag changes nothing. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }

    /** sendError: the message in red. */
    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }
}
