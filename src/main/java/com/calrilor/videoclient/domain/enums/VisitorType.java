/*
 * Visitor kinds that Gson writes by full name but also reads from a two-letter code, which
 * getLiveVisitValue returns; JSON "FF" becomes HOMEUSER, whose getLiveVisitValue is "FF" and
 * getVisitorType is "HOMEUSER".
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

public enum VisitorType {
    @SerializedName(alternate = {"PA"}, value = "ATTORNEY") ATTORNEY("PA"),
    @SerializedName(alternate = {"FF"}, value = "HOMEUSER") HOMEUSER("FF"),
    @SerializedName(alternate = {"PV"}, value = "PUBLICVISIT") PUBLICVISIT("PV");

    private String liveVisitValue;

    private VisitorType(String liveVisitValue) {
        this.liveVisitValue = liveVisitValue;
    }

    public String getLiveVisitValue() {
        return this.liveVisitValue;
    }

    public String getVisitorType() {
        return name();
    }
}
