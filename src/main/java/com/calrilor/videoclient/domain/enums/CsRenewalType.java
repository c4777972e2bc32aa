/*
 * Two renewal modes, also exposed through getEntries as a Kotlin EnumEntries list in declaration
 * order.
 */
package com.calrilor.videoclient.domain.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CsRenewalType {
    AUTO,
    MANUAL;

    private static final EnumEntries<CsRenewalType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CsRenewalType> getEntries() {
        return $ENTRIES;
    }
}
