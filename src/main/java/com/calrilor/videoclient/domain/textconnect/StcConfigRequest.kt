/*
 * Builds a config request keyed by facility, site and inmate ids.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest

class StcConfigRequest(
    var facilityId: String? = null,

    var siteId: String? = null,

    var inmateId: String? = null

) : BaseRequest() {
    /**
     * Adds the three ids first, so the map returned by the base class includes them.
     */
    override fun getParameters(): MutableMap<String, String> {
        addParameter("facilityId", facilityId)
        addParameter("siteId", siteId)
        addParameter("inmateId", inmateId)
        return super.getParameters()
    }
}
