/*
 * Request carrying only the account id, added as acctId before the base map is returned.
 */
package com.calrilor.videoclient.domain

class PaymentInfoRequest : BaseRequest() {
    var acctId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("acctId", acctId)
        return super.getParameters()
    }
}
