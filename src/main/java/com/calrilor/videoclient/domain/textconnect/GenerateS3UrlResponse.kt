/*
 * Response carrying an S3 key and its URL, either of which may be null.
 */
package com.calrilor.videoclient.domain.textconnect

import java.io.Serializable

data class GenerateS3UrlResponse(
    val s3key: String?,
    val s3url: String?
) : Serializable
