/*
 * Maps each set of terms to an identifier string returned by getType, so SVC_TERMS gives
 * "SVCSubscriptionTerms"; getEntries lists the three constants in declaration order.
 */
package com.calrilor.videoclient.domain.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScrollToIds {
    EMESSAGING_TERMS("EMessagingTerms"),
    STC_TERMS("STCTerms"),
    SVC_TERMS("SVCSubscriptionTerms");

    private static final EnumEntries<ScrollToIds> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String type;

    private ScrollToIds(String type) {
        this.type = type;
    }

    public static EnumEntries<ScrollToIds> getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return this.type;
    }
}
