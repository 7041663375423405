// Stand-in for Minecraft's MinecraftServer: one world, its players, commands, data reloads and ticks.
package net.minecraft.server;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.ReloadListenerRegistry;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2985;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_5455;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");

    private final List<Path> dataPacks;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private final Map<UUID, class_2985> advancementTrackers = new HashMap<>();
    /** Saved player data by UUID, as the world's player files would hold it. */
    public final Map<UUID, class_2487> savedPlayers = new HashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_2170 commandManager;
    private int ticks;

    /** A server over one world with the given seed; data comes from the classpath and the given pack folders. */
    public MinecraftServer(List<Path> dataPacks, long seed) {
        this.dataPacks = dataPacks;
        this.overworld = new class_3218(this, seed);
    }

    /** Loads the data and registers the commands, as a server start does. */
    public void start() {
        // No starting or started lifecycle event fires here, unlike a real server start.
        reloadResources();
        commandManager = new class_2170();
        CommandRegistrationEvent.EVENT.invoker().register(commandManager.method_9235(), class_5455.field_26733,
                class_2170.class_5364.field_25421);
    }

    /** Runs every server-data reload listener and reloads the advancements. */
    public void reloadResources() {
        class_3300 manager = new class_3300("data", dataPacks);
        ReloadListenerRegistry.listeners(class_3264.field_14190).forEach(listener -> listener.reload(manager));
        advancementLoader.reload(manager);
    }

    public int method_3780() { return ticks; }

    public class_3218 method_30002() { return overworld; }

    public class_3324 method_3760() { return playerManager; }

    public class_2989 method_3851() { return advancementLoader; }

    public class_2170 method_3734() { return commandManager; }

    /** A command source of the given permission level whose feedback goes to {@code output}. */
    public class_2168 commandSource(int level, Consumer<class_2561> output) {
        return new class_2168(this, overworld, level, output);
    }

    public class_2985 advancementTracker(UUID player) {
        return advancementTrackers.computeIfAbsent(player, id -> new class_2985());
    }

    /** Runs a task on the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One tick: queued tasks, the world, then the post-tick event. */
    public void tick() {
        ticks++;
        while (!tasks.isEmpty()) tasks.poll().run();
        overworld.method_18765();
        // Only the post-tick event fires, while a real server also fires Architectury's SERVER_PRE
        // before the worlds tick.
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    /** A player joins: saved data is loaded, then the join event fires. */
    public class_3222 join(UUID uuid) {
        class_3222 player = new class_3222(this, overworld, uuid);
        class_2487 saved = savedPlayers.get(uuid);
        if (saved != null) player.method_5651(saved);
        playerManager.players.add(player);
        LOGGER.info("Player {} joined the game", uuid);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    /** A player leaves: its data is saved. */
    public void leave(class_3222 player) {
        // No quit event fires here, unlike a real server, where Architectury's PLAYER_QUIT runs on
        // disconnect.
        savedPlayers.put(player.method_5667(), player.method_5647(new class_2487()));
        playerManager.players.remove(player);
    }

    /** The player died and respawns as a new entity; death-surviving attachments carry over. */
    public class_3222 respawn(class_3222 dead) {
        // No clone or respawn event fires here, unlike Architectury's PLAYER_CLONE and
        // PLAYER_RESPAWN on a real server.
        class_3222 player = new class_3222(this, overworld, dead.method_5667());
        dead.copyAttachmentsTo(player, true);
        int index = playerManager.players.indexOf(dead);
        playerManager.players.set(index, player);
        return player;
    }

    /** Saves players and world data, then fires the stopped event. */
    public void stop() {
        // No stopping event fires before the save, unlike a real server.
        playerManager.method_14571().forEach(this::leave);
        overworld.method_17983().method_125();
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(this);
    }
}
