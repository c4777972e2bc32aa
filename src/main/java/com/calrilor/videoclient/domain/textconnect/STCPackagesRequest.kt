/*
 * Builds the parameters for a package lookup from an account id and a facility id.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest
import java.io.Serializable

class STCPackagesRequest(
    var accountId: String,
    var facilityId: String,
) : BaseRequest(), Serializable {
    /**
     * Adds both ids through addParameter before it returns the parent's parameter map.
     */
    override fun getParameters(): MutableMap<String, String> {
        addParameter("accountId", accountId)
        addParameter("facilityId", facilityId)
        return super.getParameters()
    }
}
