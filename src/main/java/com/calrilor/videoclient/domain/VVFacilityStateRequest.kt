/*
 * Request sending account type and visitor type as plain strings, then returning the base class's
 * parameter map.
 */
package com.calrilor.videoclient.domain

class VVFacilityStateRequest : BaseRequest() {
    var acctType: String? = null
    var visitorType: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("acctType", acctType)
        addParameter("visitorType", visitorType)
        return super.getParameters()
    }
}
