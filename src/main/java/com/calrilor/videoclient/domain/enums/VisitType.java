/*
 * Visit kinds that Gson writes in upper case but reads in any of three spellings, so "Remote",
 * "remote" and "REMOTE" all become REMOTE.
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

public enum VisitType {
    @SerializedName(alternate = {"Remote", "remote"}, value = "REMOTE") REMOTE("Remote", "remote"),
    @SerializedName(alternate = {"Onsite", "onsite"}, value = "ONSITE") ONSITE("Onsite", "onsite");

    private String parameter;
    private String value;

    /**
     * Arguments come value first, then parameter, giving ONSITE the value "Onsite" and the
     * parameter "onsite".
     */
    private VisitType(String value, String parameter) {
        this.value = value;
        this.parameter = parameter;
    }

    public String getParameter() {
        return this.parameter;
    }

    public String getValue() {
        return this.value;
    }
}
