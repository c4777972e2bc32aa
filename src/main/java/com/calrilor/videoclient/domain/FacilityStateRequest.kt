/*
 * Request with one field; the property accountType is sent under the key "acctType".
 */
package com.calrilor.videoclient.domain

class FacilityStateRequest : BaseRequest() {
    var accountType: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("acctType", accountType)
        return super.getParameters()
    }
}
