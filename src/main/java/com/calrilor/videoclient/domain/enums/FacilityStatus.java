/*
 * Gson reads and writes each status as a one-letter code, so JSON "D" becomes VISIT_LIMIT.
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

public enum FacilityStatus {
    @SerializedName("A") OK,
    @SerializedName("B") INVALID_ID,
    @SerializedName("C") INVALID_PHOTO,
    @SerializedName("D") VISIT_LIMIT,
    @SerializedName("E") PENDING,
    @SerializedName("F") UNAVAILABLE
}
