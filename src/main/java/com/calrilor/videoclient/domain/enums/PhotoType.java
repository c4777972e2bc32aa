package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

import entries.EntryList;
import entries.EntryLists;

/**
 * FACE and ID use their names in JSON; BAR uses "BAR-ID".
 */
public enum PhotoType {
    FACE,
    ID,
    @SerializedName("BAR-ID") BAR;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
