/*
 * Single rate plan type, serialized by Gson as the text SVV.
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

public enum RatePlanType {
    @SerializedName("SVV") SVV
}
