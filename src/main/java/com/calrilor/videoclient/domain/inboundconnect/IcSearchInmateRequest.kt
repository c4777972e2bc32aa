/*
 * Search request that passes the inherited customerId and the site, first name, last name and
 * inmate id fields through addIfNotNull, then returns the base class's map.
 */
package com.calrilor.videoclient.domain.inboundconnect

import com.calrilor.videoclient.domain.BaseRequest

class IcSearchInmateRequest : BaseRequest() {

    var siteId: String? = null
    var fName: String? = null
    var lName: String? = null
    var inmateId: String? = null

    override fun getParameters(): MutableMap<String, String> {
        addIfNotNull("customerId", customerId)
        addIfNotNull("siteId", siteId)
        addIfNotNull("fName", fName)
        addIfNotNull("lName", lName)
        addIfNotNull("inmateId", inmateId)

        return super.getParameters()
    }

}
