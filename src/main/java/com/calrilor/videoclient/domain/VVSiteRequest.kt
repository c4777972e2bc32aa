/*
 * Builds a site lookup from state, account type and visitor type, and adds the account id only
 * when it holds a real value.
 */
package com.calrilor.videoclient.domain

class VVSiteRequest : BaseRequest() {
    var state: String? = null
    var acctType: String? = null
    var visitorType: String? = null
    var accountId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("state", state)
        addParameter("acctType", acctType)
        addParameter("visitorType", visitorType)
        // "0" counts as no account: "42" is sent, but null or "0" is left out.
        if (accountId != null && accountId != "0") {
            addParameter("accountId", accountId)
        }
        return super.getParameters()
    }
}
