/*
 * Lists six fixed kinds, each paired with a string that Gson uses in JSON and that getType
 * returns.
 */
package com.calrilor.videoclient.domain.emessage;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmType {
    @SerializedName("inmatesList")
    INMATESLIST("inmatesList"),
    @SerializedName("compose")
    COMPOSE("compose"),
    @SerializedName("snapAndSend")
    SNAPANDSEND("snapAndSend"),
    @SerializedName("videoGram")
    VIDEOGRAM("videoGram"),
    @SerializedName("stampTransfer")
    STAMPTRANSFER("stampTransfer"),
    @SerializedName("stampPurchase")
    STAMPPURCHASE("stampPurchase");

    /**
     * Built once from values() through Kotlin's enum helper, so getEntries returns the six
     * constants in declaration order.
     */
    private static final EnumEntries<EmType> entries = EnumEntriesKt.enumEntries(values());
    private final String type;

    EmType(String type) {
        this.type = type;
    }

    public static EnumEntries<EmType> getEntries() {
        return entries;
    }

    public final String getType() {
        return this.type;
    }
}
