/*
 * Request that sends a state and an acctId; a null in either is handled by addParameter.
 */
package com.calrilor.videoclient.domain

class FacilitySiteRequest : BaseRequest() {
    var state: String? = null
    var acctId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("state", state)
        addParameter("acctId", acctId)
        return super.getParameters()
    }
}
