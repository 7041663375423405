/*
 * Checks that a player's catalog of studied objects outlives respawning and rejoining, reaches the
 * client cache on join and on an explicit request, and loads from three saved shapes while always
 * being written back in the current one. The last test fills the catalog through the Cosmic
 * Leftover's item hook. Each test gets its own freshly started game, whose server is stopped after
 * the test so nothing carries over into the next one.
 */
package com.ixsavan.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.catalog.PlayerCatalog.RewardState;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientNetworking;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModItems;
import com.mojang.serialization.Codec;

import example.ExampleHost;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 12 and 13: the player's catalog, saved, kept, synced and filled by the Cosmic Leftover. */
class CatalogTest {
    /**
     * Sample object id shared by every test in this class.
     */
    private static final class_2960 JUPITER = ESRef.id("jupiter");
    /**
     * JUnit builds a new instance of the class for each test method, so every test starts a game
     * of its own.
     */
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        game.server().stop();
    }

    @Test
    void theCatalogIsSavedWithThePlayerKeptOnDeathAndSentOnJoinAndOnRequest() {
        // The time 123456789012 is larger than Integer.MAX_VALUE (2147483647), so this equality
        // only holds if the value is stored and reloaded as a full long.
        PlayerCatalog catalog = PlayerCatalog.EMPTY.withState(JUPITER, new RewardState(123456789012L, 2));
        ModAttachments.setCatalog(game.player(), catalog);
        class_3222 respawned = game.server().respawn(game.player());
        assertEquals(catalog, ModAttachments.getCatalog(respawned));
        // Leaving writes the player's save and joining reads it back, so this checks the saved
        // form rather than the object held in memory.
        game.server().leave(respawned);
        class_3222 joined = game.server().join(ExampleHost.PLAYER);
        assertEquals(catalog, ModAttachments.getCatalog(joined));
        // The sync sent on join only shows up in the client cache once a tick has run.
        game.tick(1);
        assertEquals(new RewardState(123456789012L, 2), ClientCatalogCache.rewardState(JUPITER));

        // The server copy is emptied without a sync, so the client cache only drops to zero
        // because of the request that follows.
        ModAttachments.setCatalog(joined, PlayerCatalog.EMPTY);
        ClientNetworking.requestSync();
        game.tick(1);
        assertEquals(0, ClientCatalogCache.studiedCount());
    }

    @Test
    void theTwoOlderSavedFormatsAreReadAndSavedBackInTheCurrentOne() {
        var ops = class_2509.field_11560;
        // Keys are saved tags in three shapes, each mapped to the catalog it must load as. The
        // current codec round-trips unchanged. A map from id to a single long loads with that long
        // as the time and a count of 1, so 500 becomes RewardState(500, 1). A plain id list loads
        // each id as FRESH, and the duplicate Jupiter collapses into one entry. Map.of has no
        // fixed order, so each pass rebuilds the save from scratch.
        Map<class_2520, PlayerCatalog> formats = Map.of(
                PlayerCatalog.CODEC.encodeStart(ops, PlayerCatalog.EMPTY.withState(JUPITER, new RewardState(9, 4))).getOrThrow(),
                PlayerCatalog.EMPTY.withState(JUPITER, new RewardState(9, 4)),
                Codec.unboundedMap(class_2960.field_25139, Codec.LONG).encodeStart(ops, Map.of(JUPITER, 500L)).getOrThrow(),
                PlayerCatalog.EMPTY.withState(JUPITER, new RewardState(500, 1)),
                class_2960.field_25139.listOf().encodeStart(ops, List.of(JUPITER, JUPITER)).getOrThrow(),
                PlayerCatalog.EMPTY.withState(JUPITER, RewardState.FRESH));
        // Decoder for the current shape, used to prove that the tag written on leave is no longer
        // one of the older shapes.
        var current = Codec.unboundedMap(class_2960.field_25139, RewardState.CODEC);
        class_3222 player = game.player();
        for (var format : formats.entrySet()) {
            // The player leaves before the save is planted, because leaving writes the save and
            // would otherwise overwrite the planted tag.
            game.server().leave(player);
            // Nests the tag under the attachment keys that a join reads it from.
            class_2487 attachments = new class_2487();
            attachments.method_10566("exposure_space:catalog", format.getKey());
            class_2487 saved = new class_2487();
            saved.method_10566("fabric:attachments", attachments);
            game.server().savedPlayers.put(ExampleHost.PLAYER, saved);
            player = game.server().join(ExampleHost.PLAYER);
            assertEquals(format.getValue(), ModAttachments.getCatalog(player));
            // This leave writes the loaded catalog back out, which is the tag checked in the next
            // step.
            game.server().leave(player);
            class_2520 written = game.server().savedPlayers.get(ExampleHost.PLAYER)
                    .method_10562("fabric:attachments").method_10580("exposure_space:catalog");
            assertEquals(format.getValue().studied(), current.parse(ops, written).getOrThrow());
            // Rejoining makes the player online again, so the leave at the start of the next pass
            // has someone to remove.
            player = game.server().join(ExampleHost.PLAYER);
        }
    }

    @Test
    void eatingTheCosmicLeftoverAddsEveryObjectKeepsStatesAndGrantsTheCatalogAdvancements() {
        class_3222 player = game.player();
        ModAttachments.setCatalog(player, PlayerCatalog.EMPTY.withState(JUPITER, new RewardState(7, 2)));
        // Calls the leftover's item hook directly with a new stack, the server world and the
        // player; the test name treats this call as eating it.
        ModItems.COSMIC_LEFTOVER.get().method_7861(new class_1799(ModItems.COSMIC_LEFTOVER.get()), game.server().method_30002(), player);
        PlayerCatalog catalog = ModAttachments.getCatalog(player);
        // Six is the full object count. Jupiter's earlier state (7, 2) must survive, and objects
        // that were not yet studied, such as the black hole, arrive as FRESH.
        assertEquals(6, catalog.count());
        assertEquals(new RewardState(7, 2), catalog.state(JUPITER));
        assertEquals(RewardState.FRESH, catalog.state(ESRef.id("black_hole")));
        // Every catalog advancement must count as done. The path is passed as the failure message
        // so a failing assertion names the advancement.
        for (String path : List.of("root", "first_object", "halfway_catalog", "all_objects")) {
            assertTrue(player.method_14236().method_12882(game.server().method_3851().method_12896(ESRef.id(path))).method_740(), path);
        }
        assertEquals("The whole sky is in your catalog now", player.actionBar.get(0).getString());
        // One tick carries the filled catalog to the client cache.
        game.tick(1);
        assertEquals(6, ClientCatalogCache.studiedCount());
    }
}
