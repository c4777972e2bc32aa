/*
 * Response holding purchase history entries, null when none were returned.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseResponse
import java.io.Serializable

class StcHistoryResponse(
    var resultList: List<Purchase>? = null
) : BaseResponse() {
    /**
     * Inner class, so each Purchase is tied to a response instance; dates and types stay raw
     * strings.
     */
    inner class Purchase(

        var activityDate: String? = null,

        var unitBalance: Int = 0,

        var facilityId: String? = null,

        var activityType: String? = null,

        var featureType: String? = null,

        var facilityName: String? = null,

        var description: String? = null

    ) : Serializable
}
