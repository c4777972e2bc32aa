/*
 * UI states whose Gson form is a numeric string from "-1" to "6"; for example "3" maps to
 * FACILITY_UI_STATUS_PENDING, and "-1" and "0" map to the two UNKNOWN constants.
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

public enum FacilityUIStatus {
    @SerializedName("-1") UNKNOWN_1,
    @SerializedName("0") UNKNOWN_2,
    @SerializedName("1") FACILITY_UI_STATUS_SCHEDULE,
    @SerializedName("2") FACILITY_UI_STATUS_UNAVAILABLE,
    @SerializedName("3") FACILITY_UI_STATUS_PENDING,
    @SerializedName("4") FACILITY_UI_STATUS_INVALID_ID,
    @SerializedName("5") FACILITY_UI_STATUS_INVALID_PHOTO,
    @SerializedName("6") FACILITY_UI_STATUS_POLICY_ISSUES
}
