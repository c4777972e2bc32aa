/*
 * Labels the state of a media file with a lowercase tag from getType, so TRANSCODED gives
 * "transcoded"; getEntries lists all four constants in declaration order.
 */
package com.calrilor.videoclient.domain.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileType {
    COPIED("copied"),
    LOCAL("local"),
    TRANSCODED("transcoded"),
    TRIMMED("trimmed");

    private static final EnumEntries<FileType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String type;

    private FileType(String type) {
        this.type = type;
    }

    public static EnumEntries<FileType> getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return this.type;
    }
}
