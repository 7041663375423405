/*
 * Checks the viewfinder HUD and the cosmic sky rendering, which share the rules for when an object
 * appears. The HUD is drawn by calling the overlay's hook through reflection with a chosen camera,
 * time and view direction. The sky is checked through the shapes recorded during a client render.
 * The last test calls CosmicSkyRenderer's static rules directly over many days with different luck
 * values and events.
 */
package com.ixsavan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixsavan.ESRef;
import com.ixsavan.TestGame;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.client.net.ClientCatalogCache;
import com.ixsavan.client.net.ClientEventCache;
import com.ixsavan.client.render.CosmicSkyRenderer;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.mixin.client.ViewfinderOverlayMixin;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;
import com.mojang.blaze3d.systems.RenderSystem;

import example.ExampleHost;

import io.github.mortuusars.exposure.Exposure;
import io.github.mortuusars.exposure.world.camera.Camera;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import net.minecraft.class_9779;
import net.minecraft.class_9801;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Jobs 17 and 18: the viewfinder HUD and the sky rendering, with the appearance rules they share. */
class ViewfinderTest {
    private final ExampleHost.Game game = TestGame.start();

    @AfterEach
    void stop() {
        CosmicSkyRenderer.markViewfinderOpen(class_1799.field_8037); // no camera left in the viewfinder
        game.server().stop();
    }

    /**
     * Camera stack with the space filter and the named telescopic lens, each one optional.
     */
    private static class_1799 camera(boolean filter, String lens) {
        class_1799 camera = new class_1799(Exposure.CAMERA);
        if (filter) camera.method_57379(Exposure.CAMERA_FILTER, new class_1799(class_7923.field_41178.method_10223(ESRef.id("space_filter"))));
        if (lens != null) camera.method_57379(Exposure.CAMERA_LENS,
                new class_1799(class_7923.field_41178.method_10223(ESRef.id(lens + "_telescopic_lens"))));
        return camera;
    }

    /**
     * The HUD drawn at that time of day, looking that way, by the viewfinder hook of an overlay
     * holding that camera (none when null), as the woven overlay runs it.
     */
    private class_332 hud(class_1799 camera, long timeOfDay, float yaw, float pitch) {
        // Setting the time one tick early and then ticking once brings both server and client to
        // timeOfDay.
        game.server().method_30002().method_29199(timeOfDay - 1);
        game.tick(1);
        game.client().field_1773.method_19418().setRotation(yaw, pitch);
        // The draw context records what is drawn, so the caller can inspect the texts and fills.
        class_332 ctx = new class_332(game.client(), null);
        try {
            ViewfinderOverlayMixin overlay = new ViewfinderOverlayMixin();
            // The hook reads the overlay's private camera field, so the camera is set through
            // reflection before the hook is called.
            Field field = ViewfinderOverlayMixin.class.getDeclaredField("camera");
            field.setAccessible(true);
            field.set(overlay, camera == null ? null : new Camera(camera));
            Method hook = ViewfinderOverlayMixin.class.getDeclaredMethod("ixsavan$renderCosmicObject",
                    class_332.class, class_9779.class, CallbackInfo.class);
            hook.setAccessible(true);
            // The second argument and the callback are null, so every case here runs without them.
            hook.invoke(overlay, ctx, null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return ctx;
    }

    /**
     * Marks the given objects as FRESH on the server and syncs, and the tick puts them in the
     * client cache.
     */
    private void study(String... paths) {
        Map<class_2960, PlayerCatalog.RewardState> studied = new HashMap<>();
        for (String path : paths) studied.put(ESRef.id(path), PlayerCatalog.RewardState.FRESH);
        ModAttachments.setCatalog(game.player(), new PlayerCatalog(studied));
        ModNetworking.syncCatalog(game.player());
        game.tick(1);
    }

    @Test
    void hudLocksOntoTheObjectInFrameAndTellsWhetherItIsStudied() {
        // At 18000, a yaw of 236 and a pitch of -35 point straight at Jupiter, which the sky test
        // below checks to within 1e-4.
        class_332 ctx = hud(camera(true, "sculk"), 18000, 236, -35);
        assertEquals(List.of("Jupiter", "Planet", "Ready to capture"), ctx.texts());
        assertEquals(8, ctx.of("fill").stream().filter(d -> d.color() == 0xFF55FF99).count());
        study("jupiter");
        // The lock-on stays the same, and only the last line changes once Jupiter is studied.
        assertEquals(List.of("Jupiter", "Planet", "Already studied"), hud(camera(true, "sculk"), 18000, 236, -35).texts());
    }

    @Test
    void hudPromptsForLensNightAndScanningAndLocksOnlyWhatTheLensAndEventAllow() {
        // Without the space filter, or with no camera at all, nothing is drawn.
        assertEquals(List.of(), hud(camera(false, "sculk"), 18000, 236, -35).draws);
        assertEquals(List.of(), hud(null, 18000, 236, -35).draws);
        assertEquals(List.of("No telescopic lens"), hud(camera(true, null), 18000, 236, -35).texts());
        // 12999 is still too early for the night sky.
        assertEquals(List.of("Wait for the night sky"), hud(camera(true, "sculk"), 12999, 226, -35).texts());
        // Jupiter moves 2 degrees of yaw per 1000 ticks: 18000 gives 236, 20000 gives 240 and
        // 23000 gives 246.
        assertEquals("Jupiter", hud(camera(true, "sculk"), 23000, 246, -35).texts().get(0));
        assertEquals(List.of("Scan the sky..."), hud(camera(true, "sculk"), 18000, 236, 60).texts());
        // The good lens finds nothing in this direction until comet night starts, and the normal
        // lens still cannot lock onto the comet even during the event.
        assertEquals(List.of("Scan the sky..."), hud(camera(true, "good"), 18000, 268, -84).texts());
        game.command("cosmicevent start exposure_space:comet_night", new ArrayList<>());
        assertEquals(List.of("Great Comet", "Debris", "Ready to capture"), hud(camera(true, "good"), 18000, 268, -84).texts());
        assertEquals(List.of("Scan the sky..."), hud(camera(true, "normal"), 18000, 268, -84).texts());
    }

    /**
     * Clears shapes recorded earlier so that only this frame's sky is returned.
     */
    private List<class_286.Shape> sky() {
        class_286.DRAWN.clear();
        game.client().render();
        return List.copyOf(class_286.DRAWN);
    }

    private static Set<class_2960> textures(List<class_286.Shape> shapes) {
        return shapes.stream().map(class_286.Shape::texture).collect(Collectors.toSet());
    }

    private static class_2960 tex(String object) {
        return ESRef.tex("gui/catalog/objects/" + object + ".png");
    }

    /**
     * The sum of the vertices points the same way as their centre, so after normalizing it, its
     * distance from the view direction is near 0 only when the shape is centred there.
     */
    private static double offCenter(class_286.Shape shape, float yaw, float pitch) {
        double x = 0, y = 0, z = 0;
        for (class_9801.Vertex v : shape.vertices()) {
            x += v.x();
            y += v.y();
            z += v.z();
        }
        class_243 off = new class_243(x, y, z).method_1029().method_1020(ExposureCompat.directionFrom(yaw, pitch));
        return Math.sqrt(off.method_1026(off));
    }

    @Test
    void skyShowsStudiedObjectsWithStellarViewOrLensDetectableOnesThroughTheViewfinder() {
        // With stellarView on and no viewfinder open, the sky shows only studied objects. The
        // running event adds nothing, and its comet stays hidden.
        game.command("cosmicevent start exposure_space:comet_night", new ArrayList<>());
        study("jupiter", "andromeda_galaxy");
        ESConfig.get().stellarView = true;
        game.server().method_30002().method_29199(18000);
        game.tick(1);
        assertEquals(Set.of(tex("jupiter"), tex("andromeda_galaxy")), textures(sky()));
        // Rendering must leave the depth mask, culling and blending in these states.
        assertTrue(RenderSystem.depthMask && RenderSystem.cull && !RenderSystem.blend);
        // After the hook has run with a camera, the sky follows the viewfinder rules, and at 6000
        // it draws nothing.
        hud(camera(true, "normal"), 6000, 0, 0);
        assertEquals(List.of(), sky());

        hud(camera(true, "normal"), 18000, 0, 0);
        List<class_286.Shape> shapes = sky();
        // Through a normal lens the sky shows the objects that lens can detect, whether studied or
        // not. Andromeda drops out even though it is studied and stellarView is still on.
        assertEquals(Set.of(tex("jupiter"), tex("red_giant")), textures(shapes));
        class_286.Shape jupiter = shapes.stream().filter(s -> s.texture().equals(tex("jupiter"))).findFirst().orElseThrow();
        assertTrue(offCenter(jupiter, 236, -35) < 1e-4);
        hud(camera(true, "normal"), 20000, 0, 0);
        jupiter = sky().stream().filter(s -> s.texture().equals(tex("jupiter"))).findFirst().orElseThrow();
        assertTrue(offCenter(jupiter, 240, -35) < 1e-4);
    }

    @Test
    void appearanceRollIsStablePerNightScaledByLuckAndExclusivesNeedTheirEvent() {
        game.tick(1);
        class_2960 red = ESRef.id("red_giant"), comet = ESRef.id("great_comet"), jupiterId = ESRef.id("jupiter");
        int shown = 0;
        // For each day, the roll for a given object and chance is stable between calls. Raising
        // the chance never removes an object, a chance of 1 always shows it and a chance of 0
        // never does.
        for (long day = 0; day < 1000; day++) {
            boolean present = CosmicSkyRenderer.presentTonight(red, day, 0.3f);
            assertEquals(present, CosmicSkyRenderer.presentTonight(red, day, 0.3f));
            if (present) shown++;
            assertTrue(!present || CosmicSkyRenderer.presentTonight(red, day, 0.6f));
            assertTrue(CosmicSkyRenderer.presentTonight(red, day, 1f) && !CosmicSkyRenderer.presentTonight(red, day, 0f));
        }
        // At a chance of 0.3, about 300 of the 1000 nights should show the object, and between 250
        // and 350 is accepted.
        assertTrue(shown > 250 && shown < 350, "shown on " + shown + " of 1000 nights");

        CosmicObject redGiant = ClientCatalogCache.object(red).orElseThrow();
        CosmicObject greatComet = ClientCatalogCache.object(comet).orElseThrow();
        CosmicObject jupiter = ClientCatalogCache.object(jupiterId).orElseThrow();
        // Finds a day among the first 100 on which the red giant is hidden without an event.
        long day = LongStream.range(0, 100).filter(d -> !CosmicSkyRenderer.visibleTonight(red, redGiant, d)).findFirst().orElseThrow();
        // Without its event, the exclusive comet is hidden.
        assertFalse(CosmicSkyRenderer.visibleTonight(comet, greatComet, day));
        // Comet night raises luck enough to show the red giant on that same day, and listing the
        // comet as exclusive makes it visible too.
        ClientEventCache.set(ESRef.id("comet_night"), CosmicEventManager.get().byId(ESRef.id("comet_night")).orElseThrow(), Set.of(comet));
        assertTrue(CosmicSkyRenderer.visibleTonight(red, redGiant, day));
        assertTrue(CosmicSkyRenderer.visibleTonight(comet, greatComet, day));
        // An event with luck -2 hides even Jupiter and the exclusive comet.
        ClientEventCache.set(ESRef.id("dim"), new CosmicEvent("dim", "", 1, -2f, 1f, List.of()), Set.of(comet));
        assertFalse(CosmicSkyRenderer.visibleTonight(jupiterId, jupiter, day));
        assertFalse(CosmicSkyRenderer.visibleTonight(comet, greatComet, day));
    }
}
