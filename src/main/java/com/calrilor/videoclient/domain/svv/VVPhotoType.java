/*
 * Declares two constants, FILE and URI, and also exposes them as a Kotlin EnumEntries list.
 */
package com.calrilor.videoclient.domain.svv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VVPhotoType {
    FILE,
    URI;

    /**
     * The list is built once from values(), so getEntries always returns the same list, with FILE
     * before URI.
     */
    private static final EnumEntries<VVPhotoType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VVPhotoType> getEntries() {
        return $ENTRIES;
    }
}
