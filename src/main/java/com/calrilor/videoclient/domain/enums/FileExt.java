/*
 * Pairs each media kind with a file extension stored without a leading dot, so IMAGE gives "jpg"
 * and VIDEO gives "mp4".
 */
package com.calrilor.videoclient.domain.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileExt {
    IMAGE("jpg"),
    VIDEO("mp4");

    private static final EnumEntries<FileExt> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String ext;

    private FileExt(String ext) {
        this.ext = ext;
    }

    public static EnumEntries<FileExt> getEntries() {
        return $ENTRIES;
    }

    public final String getExt() {
        return this.ext;
    }
}
