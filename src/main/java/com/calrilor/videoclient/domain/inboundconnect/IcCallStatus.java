/*
 * Inbound-connect call states, each flagged as terminal or not: only PENDING and ACCEPT are
 * non-terminal, and the other eight are terminal. Gson reads either the long name or the short
 * code given as alternate, and it writes the long name.
 */
package com.calrilor.videoclient.domain.inboundconnect;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IcCallStatus {
    /**
     * value is what Gson writes; the alternate short code is also accepted on read, so both "PDNG"
     * and "PENDING" map to this constant.
     */
    @SerializedName(alternate = {"PDNG"}, value = "PENDING")
    PENDING(false),
    @SerializedName(alternate = {"ACPT"}, value = "ACCEPT")
    ACCEPT(false),
    @SerializedName(alternate = {"RJCT"}, value = "REJECT")
    REJECT(true),
    @SerializedName(alternate = {"BLK"}, value = "BLOCK")
    BLOCK(true),
    @SerializedName(alternate = {"SVCNA"}, value = "SERVICE_UNAVAILABLE")
    SERVICE_UNAVAILABLE(true),
    @SerializedName(alternate = {"CINT"}, value = "CALL_INITIATED")
    CALL_INITIATED(true),
    @SerializedName(alternate = {"CCNCT"}, value = "CALL_CONNECTED")
    CALL_CONNECTED(true),
    @SerializedName(alternate = {"CTMNT"}, value = "CALL_TERMINATED")
    CALL_TERMINATED(true),
    /**
     * With no SerializedName, Gson matches these two constants only by their constant names.
     */
    WAIT_15_MINUTES(true),
    NOT_AVAILABLE(true);

    /**
     * Built from values() once all constants exist; getEntries returns this list in declaration
     * order.
     */
    private static final EnumEntries<IcCallStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private boolean terminalStatus;

    IcCallStatus(boolean terminalStatus) {
        this.terminalStatus = terminalStatus;
    }

    public static EnumEntries<IcCallStatus> getEntries() {
        return $ENTRIES;
    }

    public final boolean getTerminalStatus() {
        return this.terminalStatus;
    }

    /**
     * Changes the shared enum constant itself, so every holder of that constant sees the new flag
     * for the rest of the process.
     */
    public final void setTerminalStatus(boolean terminalStatus) {
        this.terminalStatus = terminalStatus;
    }
}
