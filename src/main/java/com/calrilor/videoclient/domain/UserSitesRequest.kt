/*
 * Request for the sites of an account, sending the account id and account type as plain strings
 * before the base map is returned.
 */
package com.calrilor.videoclient.domain

class UserSitesRequest : BaseRequest() {
    var acctId: String? = null
    var acctType: String? = null
    override fun getParameters(): Map<String, String> {
        addParameter("acctId", acctId)
        addParameter("acctType", acctType)
        return super.getParameters()
    }
}
