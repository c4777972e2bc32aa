/*
 * Terms request for a site and a visit cap; maxVisits is always sent as text, so the default
 * yields "0".
 */
package com.calrilor.videoclient.domain

class TermsSubscriptionRequest : BaseRequest() {
    var siteId: String? = null
    var maxVisits = 0

    override fun getParameters(): Map<String, String> {
        addParameter("siteId", siteId)
        addParameter("maxVisits", maxVisits.toString())
        return super.getParameters()
    }
}
