/*
 * Nullable integer costs for the ECARD and TEXT features.
 */
package com.calrilor.videoclient.domain.textconnect

import java.io.Serializable

data class GetFeatureCostResponse(
    val ECARD: Int?,
    val TEXT: Int?
) : Serializable
