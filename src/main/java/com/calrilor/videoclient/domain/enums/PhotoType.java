/*
 * Photo kinds for Gson; FACE and ID serialize under their own names, while BAR is written and read
 * as "BAR-ID".
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhotoType {
    FACE,
    ID,
    @SerializedName("BAR-ID") BAR;

    private static final EnumEntries<PhotoType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PhotoType> getEntries() {
        return $ENTRIES;
    }
}
