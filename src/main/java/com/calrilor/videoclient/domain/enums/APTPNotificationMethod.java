/*
 * Two notification channels, each serialized by Gson under its own constant name.
 */
package com.calrilor.videoclient.domain.enums;

import com.google.gson.annotations.SerializedName;

public enum APTPNotificationMethod {
    @SerializedName("EMAIL") EMAIL,
    @SerializedName("TEXT") TEXT
}
