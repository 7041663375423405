/*
 * Checks that cosmic objects and events load from a temporary data pack and from the
 * exposure_space config folder, and that a reload reaches the client caches. JUnit makes a new
 * instance for each test method, so each test gets a fresh game started with the pack from pack(),
 * and its server is stopped afterwards. Files written into the config folder count only after the
 * reload command runs, and the client caches catch up on a later tick.
 */
package com.ixsavan.cosmic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.cosmic.event.CosmicEventManager;

import dev.architectury.platform.Platform;

import example.ExampleHost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Set;

import net.minecraft.class_2960;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 3 and 4: cosmic objects and events from data packs and the config folder, reloaded and pushed to players. */
class CosmicDataTest {
    private static final String OBJECT =
            "{\"name_key\":\"nova\",\"required_tier\":\"normal\",\"catalog_texture\":\"mypack:nova.png\"}";
    private final ExampleHost.Game game = TestGame.start(pack());
    /**
     * All config files in these tests live here: a top-level README.txt, objects/ and events/.
     * Files in those folders get ids in the exposure_space namespace, as the ESRef.id lookups
     * show.
     */
    private final Path folder = Platform.getConfigFolder().resolve("exposure_space");

    @AfterEach
    void stop() {
        game.server().stop();
    }

    /** A data pack with one good and one incomplete object and event. */
    private static Path pack() {
        try {
            // Everything under data/mypack gets the mypack namespace, so nova.json becomes
            // mypack:nova.
            Path data = Files.createTempDirectory("pack").resolve("data/mypack");
            Files.createDirectories(data.resolve("cosmic_object"));
            Files.createDirectories(data.resolve("cosmic_event"));
            Files.writeString(data.resolve("cosmic_object/nova.json"), OBJECT);
            // This file has only name_key, while nova also sets required_tier and catalog_texture.
            Files.writeString(data.resolve("cosmic_object/broken.json"), "{\"name_key\":\"broken\"}");
            // An event with only name_key is enough: the event test expects mypack:meteors to
            // load, while the broken.json below, with only a weight, must not.
            Files.writeString(data.resolve("cosmic_event/meteors.json"), "{\"name_key\":\"meteors\"}");
            Files.writeString(data.resolve("cosmic_event/broken.json"), "{\"weight\":3}");
            // Two parents up from data/mypack is the temp directory, which holds data/ as a pack
            // root should.
            return data.getParent().getParent();
        } catch (IOException e) {
            // pack() runs from a field initializer, which cannot throw a checked exception, so the
            // IOException is wrapped.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void objectsComeFromDataPacksAndTheConfigFolderAndReloadPushesThemToPlayers() throws IOException {
        CosmicObjectManager objects = CosmicObjectManager.get();
        // The last test returns to 7 once the config objects folder is moved away, so 7 is the
        // count with no config object files.
        assertEquals(7, objects.all().size());
        assertEquals("nova", objects.byId(class_2960.method_60654("mypack:nova")).orElseThrow().nameKey());
        assertTrue(Files.exists(folder.resolve("README.txt")));
        assertTrue(Files.exists(folder.resolve("objects/example_comet.json.txt")));
        // Twenty ticks pass first, so what the client cache shows after the reload comes from the
        // reload and not from joining.
        game.tick(20);
        Files.writeString(folder.resolve("objects/comet.json"), OBJECT);
        game.command("reload", new ArrayList<>());
        assertTrue(CosmicObjectManager.get().byId(ESRef.id("comet")).isPresent());
        // Right after the reload the client does not have the new object yet; it arrives within
        // the next 20 ticks.
        assertFalse(ClientCatalogCache.object(ESRef.id("comet")).isPresent());
        game.tick(20);
        assertTrue(ClientCatalogCache.object(ESRef.id("comet")).isPresent());
    }

    @Test
    void eventsComeFromDataPacksAndTheConfigFolderAndReloadPushesTheirExclusivesToPlayers() throws IOException {
        // These are the built-in comet_night and the pack's meteors; the pack's broken.json, with
        // a weight but no name_key, is left out.
        assertEquals(Set.of(ESRef.id("comet_night"), class_2960.method_60654("mypack:meteors")),
                CosmicEventManager.get().all().keySet());
        assertTrue(Files.exists(folder.resolve("events/README.txt")));
        assertTrue(Files.exists(folder.resolve("events/example_event.json.txt")));
        game.tick(20);
        Files.writeString(folder.resolve("events/aurora.json"), "{\"name_key\":\"a\",\"exclusive_objects\":[\"mypack:nova\"]}");
        // This JSON is cut short. The count of 3 below shows it is skipped without failing the
        // reload or losing the other events.
        Files.writeString(folder.resolve("events/bad.json"), "{");
        game.command("reload", new ArrayList<>());
        assertEquals(3, CosmicEventManager.get().all().size());
        assertTrue(CosmicEventManager.get().byId(ESRef.id("aurora")).isPresent());
        game.tick(20);
        // Both exclusives are hidden, great_comet and aurora's mypack:nova, so neither owning
        // event is active today.
        assertEquals(Set.of(ESRef.id("great_comet"), class_2960.method_60654("mypack:nova")), ClientEventCache.hiddenNow());
    }

    @Test
    void externalObjectFilesNeedAValidNameAndJsonAndHelpFilesComeOnlyWithANewFolder() throws IOException {
        Path objectFolder = folder.resolve("objects");
        // Upper-case letters in the name and the extension are accepted, and the id is lower-cased
        // to big_comet.
        Files.writeString(objectFolder.resolve("Big_Comet.JSON"), OBJECT);
        // This file has the same id as a built-in object and replaces it, so jupiter now carries
        // nova's name key and the count grows by big_comet alone.
        Files.writeString(objectFolder.resolve("jupiter.json"), OBJECT);
        // The space makes this name invalid. This file, the truncated one and the one missing
        // fields all leave the count unchanged.
        Files.writeString(objectFolder.resolve("my comet.json"), OBJECT);
        Files.writeString(objectFolder.resolve("truncated.json"), "{");
        Files.writeString(objectFolder.resolve("incomplete.json"), "{\"name_key\":\"x\"}");
        // The help files are deleted while their folder stays, so the reload must not put them
        // back.
        Files.delete(folder.resolve("README.txt"));
        Files.delete(objectFolder.resolve("example_comet.json.txt"));
        game.command("reload", new ArrayList<>());
        assertEquals(8, CosmicObjectManager.get().all().size());
        assertTrue(CosmicObjectManager.get().byId(ESRef.id("big_comet")).isPresent());
        assertEquals("nova", CosmicObjectManager.get().byId(ESRef.id("jupiter")).orElseThrow().nameKey());
        assertFalse(Files.exists(folder.resolve("README.txt")) || Files.exists(objectFolder.resolve("example_comet.json.txt")));

        // Moving objects/ away drops its files from the next reload and leaves no objects folder.
        // The folder is then created anew with its help file, and README.txt returns too.
        Files.move(objectFolder, folder.resolve("old objects"));
        game.command("reload", new ArrayList<>());
        assertEquals(7, CosmicObjectManager.get().all().size());
        assertTrue(Files.exists(folder.resolve("README.txt")) && Files.exists(objectFolder.resolve("example_comet.json.txt")));
    }
}
