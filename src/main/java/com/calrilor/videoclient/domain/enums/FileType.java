package com.calrilor.videoclient.domain.enums;

import entries.EntryList;
import entries.EntryLists;

/**
 * Each constant holds a lowercase tag that is separate from its name, for example "trimmed" for
 * TRIMMED.
 */
public enum FileType {
    COPIED("copied"),
    LOCAL("local"),
    TRANSCODED("transcoded"),
    TRIMMED("trimmed");

    private static final EntryList $ENTRIES = EntryLists.of(values());

    private final String type;

    private FileType(String type) {
        this.type = type;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the lowercase tag, not name().
     */
    public final String getType() {
        return this.type;
    }
}
