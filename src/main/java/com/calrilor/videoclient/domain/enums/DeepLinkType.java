/*
 * Maps each deep-link kind to a hash-route path string, read through getValue, while getEntries
 * lists all five constants in declaration order.
 */
package com.calrilor.videoclient.domain.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeepLinkType {
    EM_PURCHASE_STAMPS("/#/products/emessage/stamps/purchase"),
    EM_TRANSFER_STAMPS("/#/products/emessage/stamps/transfer"),
    STC_PURCHASE_MESSAGES("/#/products/stc/messages/purchase"),
    AC_ADD_FUNDS("/#/products/phone"),
    ABOUT("/#/about");

    private static final EnumEntries<DeepLinkType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Path fragment beginning with "/#/", fixed per constant when the enum is initialized.
     */
    private final String value;

    private DeepLinkType(String value) {
        this.value = value;
    }

    public static EnumEntries<DeepLinkType> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
