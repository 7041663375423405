// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client's player, world, screen and frame loop.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    /** The integrated server this client plays on. */
    public MinecraftServer server;
    /** Scaled window size. */
    public int width = 427;
    public int height = 240;
    /** Mouse position passed to the screen each frame. */
    public int mouseX;
    public int mouseY;
    private final class_4599 bufferBuilders = new class_4599();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** A fresh client, which becomes the instance method_1551 returns. */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        // Creates a client when none exists yet; Minecraft's getInstance never constructs one and
        // returns null before the client has started.
        if (instance == null) new class_310();
        return instance;
    }

    /** Sets the screen; a new screen is initialised at the window size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }

    /** Runs the task on the next client tick. */
    public void execute(Runnable task) {
        // The task is always queued, even from the client thread; Minecraft's executor runs it at
        // once when called on the client thread outside a running task.
        tasks.add(task);
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    /** Connects to the integrated server as the given server player. */
    public void joinIntegrated(MinecraftServer server, class_3222 serverPlayer) {
        this.server = server;
        field_1687 = new class_638();
        field_1687.syncTime(server.method_30002());
        field_1724 = new class_746(field_1687, serverPlayer.method_5667());
    }

    /** One tick: queued tasks, the world clocks, then the open menu's contents from the server. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        if (server == null || field_1687 == null || field_1724 == null) return;
        field_1687.syncTime(server.method_30002());
        class_3222 serverPlayer = server.method_3760().method_14602(field_1724.method_5667());
        class_1703 clientMenu = field_1724.field_7512;
        if (serverPlayer != null && clientMenu != null && serverPlayer.field_7512 != null
                && serverPlayer.field_7512.field_7763 == clientMenu.field_7763) {
            clientMenu.syncFrom(serverPlayer.field_7512);
        }
    }

    /** One frame: the world-render event (when in a world), then the current screen; returns the screen's drawing. */
    public class_332 render() {
        if (field_1687 != null) {
            class_4587 matrices = new class_4587();
            WorldRenderEvents.LAST.invoker().onLast(() -> matrices);
        }
        class_332 ctx = new class_332(this, bufferBuilders.method_23000());
        if (field_1755 != null) field_1755.method_25394(ctx, mouseX, mouseY, 0f);
        return ctx;
    }
}
