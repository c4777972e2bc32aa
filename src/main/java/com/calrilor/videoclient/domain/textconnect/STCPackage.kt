/*
 * Describes a purchasable package with its amounts, units and auto-purchase flag, and every field
 * may be null.
 */
package com.calrilor.videoclient.domain.textconnect

import java.io.Serializable

data class STCPackage(
    val agencyAmount: Double?,
    val autoPurchaseAllowed: Boolean?,
    val chargeAmount: Double?,
    val description: String?,
    val feeSiteId: String?,
    val packageId: Long?,
    val calrilorAmount: Double?,
    val units: Int?
): Serializable
