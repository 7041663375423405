package com.ixsavan;

import net.minecraft.class_2960;

public final class ESRef {
    /**
     * Must match ExposureSpace.MOD_ID, since advancements are looked up through id() under this
     * namespace.
     */
    public static final String MOD_ID = "exposure_space";

    private ESRef() {}

    /** Resource location within the mod namespace. */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /** Resource location under {@code textures/<path>}. */
    public static class_2960 tex(String path) {
        return class_2960.method_60655(MOD_ID, "textures/" + path);
    }
}
