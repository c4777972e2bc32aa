/*
 * Carries one nullable Result on top of the shared BaseResponse fields.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseResponse
import java.io.Serializable

data class STCPackagesResponse(
    var result: Result? = null,
) : BaseResponse(), Serializable
