/*
 * Holds one facility's unit balance and package settings, and every field has a default, so an
 * instance can be built empty.
 */
package com.calrilor.videoclient.domain.textconnect

import java.io.Serializable

data class ResultList(
    var facilityId: String? = null,
    var facilityName: String? = null,
    var unitBalance: Int = 0,
    var packageId: String? = null,
    var description: String? = null,
    var threshold: Int = 0,
    var autoPurchase: Boolean = false,
    var autoPurchaseId: Int = 0,
    var packageUnits: Int = 0,
): Serializable
