/*
 * Fixed set of eight payment sources, exposed both as ordinary enum constants and as a Kotlin
 * EnumEntries list.
 */
package com.calrilor.videoclient.domain.agreements;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentSource {
    ADVANCECONNECT,
    TEXTPAY,
    AUTOPAY,
    VIDEOVISIT,
    VIDEOVISITSUB,
    ACCALLSUBMAN,
    ACCALLSUBAUT,
    UNITRECHARGE;

    /**
     * Built once at class load from values(), so getEntries returns the same list, in declaration
     * order, on every call.
     */
    private static final EnumEntries<PaymentSource> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PaymentSource> getEntries() {
        return ENTRIES;
    }
}
