package com.calrilor.videoclient.domain.enums;

import entries.EntryList;
import entries.EntryLists;

/**
 * Gson uses the plain constant names.
 */
public enum FilePath {
    IMAGE,
    VIDEO,
    CACHE;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
