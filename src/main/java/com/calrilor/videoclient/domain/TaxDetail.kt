/*
 * Serializable tax line pairing a description with its amount, defaulting to zero.
 */
package com.calrilor.videoclient.domain

import java.io.Serializable

data class TaxDetail(
    var description: String? = null,
    var taxAmount: Double = 0.0
): Serializable
