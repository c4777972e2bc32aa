package com.calrilor.videoclient.domain.agreements;

import o6.a_2;
import o6.b_2;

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
     * Built once from values(), which follows declaration order. Reordering the constants changes
     * this order.
     */
    private static final a_2 ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
