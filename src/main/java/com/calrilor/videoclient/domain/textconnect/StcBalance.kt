/*
 * Balance reply: a total message count plus an optional per-facility breakdown.
 */
package com.calrilor.videoclient.domain.textconnect

import java.io.Serializable

class StcBalance(
    var totalMessageCount: Int = 0,
    var facilities: List<Facility>? = null
) : Serializable {
    /**
     * As an inner class, each Facility holds a reference to its StcBalance.
     */
    inner class Facility(
        var facilityId: String? = null,
        var facilityName: String? = null,
        var messageCount: Int = 0
    ) : Serializable
}
