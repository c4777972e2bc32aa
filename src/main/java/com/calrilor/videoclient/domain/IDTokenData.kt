/*
 * Token claims read by Gson, with an expiry check.
 */
package com.calrilor.videoclient.domain

import com.google.gson.annotations.SerializedName

data class IDTokenData(
    @SerializedName("exp")
    var exp: Int,
    @SerializedName("auth_time")
    var authTime: Int
) {
    /**
     * Compares exp with the current epoch seconds; an exp equal to the current second is not yet
     * expired.
     */
    fun isExpired(): Boolean = exp < System.currentTimeMillis() / 1000
}
