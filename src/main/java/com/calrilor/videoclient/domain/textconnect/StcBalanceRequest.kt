/*
 * Request parameters for a balance query: adds facilityId only when set, then returns the base's
 * parameters.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest

class StcBalanceRequest(
    var facilityId: String? = null
) : BaseRequest() {
    override fun getParameters() : Map<String, String> {
        // A local copy lets the mutable property be smart-cast to non-null.
        val facilityId = this.facilityId
        if (null != facilityId) {
            addParameter("facilityId", facilityId)
        }
        return super.getParameters()
    }
}
