package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The two AdvanceConnect payment notifications. The names are also sent as payment sources.
 */
public enum APTPNotificationType {
    @SerializedName("AUTOPAY") AUTOPAY,
    @SerializedName("TEXTPAY") TEXTPAY
}
