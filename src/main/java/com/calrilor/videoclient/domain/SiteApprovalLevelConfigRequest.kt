/*
 * Request keyed by account and display ids; both are added as parameters before the base class's
 * map is returned.
 */
package com.calrilor.videoclient.domain

class SiteApprovalLevelConfigRequest : BaseRequest() {
    var acctId: String? = null
    var displayId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("acctId", acctId)
        addParameter("displayId", displayId)
        return super.getParameters()
    }
}
