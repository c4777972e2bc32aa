/*
 * Gson-mapped e-card entry: a display name, S3 keys for the image and its thumbnail, and an id.
 */
package com.calrilor.videoclient.domain.textconnect

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Ecard(
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("s3Key")
    val s3Key: String,
    @SerializedName("thumbnailS3Key")
    val thumbnailS3Key: String,
    @SerializedName("id")
    val id: String
) : Serializable
