package com.ixsavan.net.payload;

import com.ixsavan.ESRef;

import net.minecraft.class_2960;

/** C2S ping: "send me the current registry and my catalog". */
public record RequestSyncC2SPayload() {
    /**
     * The payload has no body. The receiver reacts to this ID alone and never reads the buffer.
     */
    public static final class_2960 ID = ESRef.id("request_sync");
}
