/*
 * Site lookup request. getParameters adds state and acctType, adds feature only when it is
 * non-null, and returns BaseRequest's map.
 */
package com.calrilor.videoclient.domain.inmatedebit

import com.calrilor.videoclient.domain.BaseRequest

class InmateDebitSiteRequest : BaseRequest() {

    var state: String? = null
    var acctType: String? = null
    var acctId: String? = null
    var feature: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("state",state)
        addParameter("acctType", acctType)
        // The let block skips addParameter entirely when feature is null.
        feature?.let {
            addParameter("feature", it)
        }
        return super.getParameters()
    }
}
