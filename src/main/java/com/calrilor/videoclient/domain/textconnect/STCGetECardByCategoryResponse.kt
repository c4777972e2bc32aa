/*
 * Gson maps the pageSize, nextPage, ecards and s3url JSON keys onto nullable fields, so a missing
 * key leaves null.
 */
package com.calrilor.videoclient.domain.textconnect

import com.google.gson.annotations.SerializedName

data class STCGetECardByCategoryResponse(
    @SerializedName("pageSize")
    val pageSize: Int?,
    @SerializedName("nextPage")
    val nextPage: String?,
    @SerializedName("ecards")
    val ecards: List<Ecard>?,
    @SerializedName("s3url")
    val s3url: String?
)
