// Stand-in for the Exposure mod's common entry point: its items and data component types.
package io.github.mortuusars.exposure;

import com.mojang.serialization.Codec;

import io.github.mortuusars.exposure.world.camera.frame.Frame;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public final class Exposure {
    public static final String ID = "exposure";

    public static final class_1792 CAMERA = new class_1792(new class_1792.class_1793().method_7889(1));
    public static final class_1792 PHOTOGRAPH = new class_1792(new class_1792.class_1793().method_7889(1));
    public static final class_1792 AGED_PHOTOGRAPH = new class_1792(new class_1792.class_1793().method_7889(1));
    public static final class_1792 STACKED_PHOTOGRAPHS = new class_1792(new class_1792.class_1793().method_7889(1));

    /** Where and when a photograph was taken. */
    public static final class_9331<Frame> PHOTOGRAPH_FRAME = component(Frame.CODEC);
    /** The frames exposed on a film roll, in order. */
    public static final class_9331<List<Frame>> FILM_FRAMES = component(Frame.CODEC.listOf());
    public static final class_9331<class_1799> CAMERA_LENS = component(class_1799.field_24671);
    public static final class_9331<class_1799> CAMERA_FILTER = component(class_1799.field_24671);
    public static final class_9331<Boolean> CAMERA_ACTIVE = component(Codec.BOOL);

    private static boolean initialized;

    /** Registers the items and component types; later calls do nothing. */
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        item("camera", CAMERA);
        item("photograph", PHOTOGRAPH);
        item("aged_photograph", AGED_PHOTOGRAPH);
        item("stacked_photographs", STACKED_PHOTOGRAPHS);
        class_2378.method_10230(class_7923.field_49658, id("photograph_frame"), PHOTOGRAPH_FRAME);
        class_2378.method_10230(class_7923.field_49658, id("film_frames"), FILM_FRAMES);
        class_2378.method_10230(class_7923.field_49658, id("camera_lens"), CAMERA_LENS);
        class_2378.method_10230(class_7923.field_49658, id("camera_filter"), CAMERA_FILTER);
        class_2378.method_10230(class_7923.field_49658, id("camera_active"), CAMERA_ACTIVE);
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(ID, path);
    }

    private static void item(String path, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, id(path), item);
    }

    private static <T> class_9331<T> component(Codec<T> codec) {
        return class_9331.<T>method_57873().method_57881(codec).method_57880();
    }
}
