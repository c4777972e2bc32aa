package com.calrilor.videoclient.domain.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Three storage location kinds carrying no data; getEntries returns them in declaration order as a
 * Kotlin list.
 */
public enum FilePath {
    IMAGE,
    VIDEO,
    CACHE;

    private static final EnumEntries<FilePath> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FilePath> getEntries() {
        return $ENTRIES;
    }
}
