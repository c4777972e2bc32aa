package com.calrilor.videoclient.domain.enums;

import entries.EntryList;
import entries.EntryLists;

/**
 * Gson uses the constant names, "AUTO" and "MANUAL", for these.
 */
public enum CsRenewalType {
    AUTO,
    MANUAL;

    /**
     * Built once from values() when the enum is first loaded.
     */
    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
