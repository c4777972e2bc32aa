/*
 * Holds one e-card category's id and name, both nullable, mapped from same-named JSON keys.
 */
package com.calrilor.videoclient.domain.textconnect

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class STCeCardCategory(
    @SerializedName("catId")
    val catId: String?,
    @SerializedName("catName")
    val catName: String?
) : Serializable
