/*
 * Adds the account id as decimal text plus the facility and inmate ids, then returns the base
 * class's map; accountId is 0 until set.
 */
package com.calrilor.videoclient.domain.emessage

import com.calrilor.videoclient.domain.BaseRequest

class EmVerifyInmateRequest : BaseRequest() {

    var accountId: Long = 0
    var facilityId: String? = null
    var inmateId: String? = null

    override fun getParameters(): MutableMap<String, String> {
        addParameter("accountId", accountId.toString())
        addParameter("facilityId", facilityId)
        addParameter("inmateId", inmateId)

        return super.getParameters()
    }

}
