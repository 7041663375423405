// The example host: does Fabric Loader's part (reads fabric.mod.json, starts the entry points) and the
// game's part (a stand-in server with one player and an integrated client), then runs console commands.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.architectury.platform.Platform;

import io.github.mortuusars.exposure.Exposure;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import snownee.jade.api.IWailaPlugin;
import snownee.jade.impl.WailaRegistrar;

/**
 * Everything here is static and lasts for the process. start may be called many times, and each
 * call gives a fresh server, player and client. The mod loading and the three collections below
 * are filled only by the first call.
 */
public final class ExampleHost {
    /** The single player's id. */
    public static final UUID PLAYER = UUID.fromString("00000000-0000-0000-0000-00000000000a");

    /** What the loader made of the mod: Jade's registrations, Exposure's creative tab, Mod Menu entry points. */
    public static final WailaRegistrar JADE = new WailaRegistrar();
    /**
     * Its entries list is filled once, by the item-group event invoked at the end of the first
     * load. StartTest reads the mod's items from it in the order the listeners added them.
     */
    public static final class_1761 EXPOSURE_TAB = new class_1761();
    /**
     * Holds one instance per modmenu entry point, in the order fabric.mod.json lists them; this
     * class only stores them.
     */
    public static final List<ModMenuApi> MOD_MENU = new ArrayList<>();
    /**
     * Set before any entry point runs, so a first start that throws partway still counts as loaded
     * and is not run again.
     */
    private static boolean loaded;

    /** A running game: the server, its player and the integrated client. */
    public record Game(MinecraftServer server, class_3222 player, class_310 client) {
        /** Ticks server and client together. */
        public void tick(int ticks) {
            // Server first, then client, in each round: with 20 the pair alternates twenty times,
            // and with zero or a negative count nothing runs.
            for (int i = 0; i < ticks; i++) {
                server.tick();
                client.tick();
            }
        }

        /** Runs a console command (permission level 4); feedback and errors go to {@code output}. */
        public int command(String line, List<String> output) {
            // Each call builds its own source, so feedback from one command lands only in that
            // call's list. Text is flattened with getString.
            class_2168 source = server.commandSource(4, text -> output.add(text.getString()));
            // The returned int is passed back unchanged; StartTest expects 1 for cosmicevent list.
            return server.method_3734().method_44252(source, line);
        }
    }

    private ExampleHost() {}

    /**
     * Starts the game: the mods load once per process (Exposure first, then this mod's entry points
     * as fabric.mod.json names them: main, client, jade, modmenu), then a fresh server with the mod's
     * data and the given data-pack folders starts, and the player joins it.
     */
    public static Game start(Path configFolder, List<Path> dataPacks, long seed) throws Exception {
        // Set on every call and before loading, so anything that resolves paths through
        // Platform.getConfigFolder(), such as ESConfig's file, uses this call's folder, both
        // during the first load and in later games.
        Platform.setConfigFolder(configFolder);
        if (!loaded) {
            loaded = true;
            Exposure.init();
            // Only the entrypoints object of fabric.mod.json is used; each of its arrays lists the
            // class names for one kind.
            JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
            // Every instance of a kind is created before any of them runs, and main runs before
            // client, so client code runs after the common registrations.
            for (Object main : create(entrypoints, "main")) ((ModInitializer) main).onInitialize();
            for (Object client : create(entrypoints, "client")) ((ClientModInitializer) client).onInitializeClient();
            // Every jade plugin gets both its common and its client registration on the same JADE
            // registrar, because one process plays both sides.
            for (Object plugin : create(entrypoints, "jade")) {
                ((IWailaPlugin) plugin).register(JADE);
                ((IWailaPlugin) plugin).registerClient(JADE);
            }
            for (Object menu : create(entrypoints, "modmenu")) MOD_MENU.add((ModMenuApi) menu);
            // Runs after the entry points so that listeners they registered on this key, such as
            // ExposureSpaceFabric's, are in place. Invoking the event hands them
            // EXPOSURE_TAB.entries to add to.
            ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688,
                    class_2960.method_60655("exposure", "exposure"))).invoker()
                    .modifyEntries(new FabricItemGroupEntries(EXPOSURE_TAB.entries));
        }
        // Every call makes a new server from the given data-pack folders and seed. The previous
        // game is not stopped here, so callers stop it themselves, as the tests do after each
        // test.
        MinecraftServer server = new MinecraftServer(dataPacks, seed);
        server.start();
        class_310 client = new class_310();
        // The player always gets the fixed PLAYER id, so tests can compare stored owners with it.
        class_3222 player = server.join(PLAYER);
        // The client joins only after the player exists, since it attaches to that server and
        // player.
        client.joinIntegrated(server, player);
        return new Game(server, player, client);
    }

    /**
     * fabric.mod.json must be a resource on this class's class path. The reader is closed when
     * parsing ends, whether or not parsing succeeds.
     */
    private static JsonObject readModJson() throws Exception {
        try (Reader reader = new InputStreamReader(ExampleHost.class.getClassLoader()
                .getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Instantiates each class named under kind through its no-argument constructor, in array
     * order. An absent kind yields an empty list, and a missing class or constructor throws out of
     * start.
     */
    private static List<Object> create(JsonObject entrypoints, String kind) throws Exception {
        List<Object> out = new ArrayList<>();
        if (entrypoints.has(kind)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                out.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return out;
    }

    /** Starts the game with run/config, then ticks a second and runs each console line until end of input. */
    public static void main(String[] args) throws Exception {
        // Uses run/config under the working directory, no extra data packs and seed 0.
        Game game = start(Path.of("run", "config"), List.of(), 0L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("Ready. Type commands (e.g. cosmicevent list); end of input stops the server.");
        // A blank line still costs the 20 ticks before it is skipped. The result code of each
        // command is ignored and only its text output is printed.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.tick(20);
            if (line.isBlank()) continue;
            List<String> output = new ArrayList<>();
            game.command(line.trim(), output);
            output.forEach(System.out::println);
        }
        // Reached at end of input, so the server runs until standard input closes.
        game.server().stop();
    }
}
