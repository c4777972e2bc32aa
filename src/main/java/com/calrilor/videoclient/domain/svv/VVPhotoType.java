package com.calrilor.videoclient.domain.svv;

import o6.a_2;
import o6.b_2;

public enum VVPhotoType {
    FILE,
    URI;

    /**
     * Built once from values() when the enum loads. Reordering FILE and URI changes the order
     * passed in.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
