/*
 * Search request for an inmate. getParameters adds state and acctType through addParameter and the
 * five identifying fields through addIfNotNull, then returns BaseRequest's map.
 */
package com.calrilor.videoclient.domain.inmatedebit

import com.calrilor.videoclient.domain.BaseRequest

class InmateDebitSearchInmateRequest : BaseRequest() {

    var state: String? = null
    var accountId: String? = null
    var acctType: String? = null
    var siteId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var inmateId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("state", state)
        addParameter("acctType", acctType)
        // Optional search criteria go through addIfNotNull rather than addParameter.
        addIfNotNull("accountId", accountId)
        addIfNotNull("siteId", siteId)
        addIfNotNull("firstName", firstName)
        addIfNotNull("lastName", lastName)
        addIfNotNull("inmateId", inmateId)
        return super.getParameters()
    }

}
