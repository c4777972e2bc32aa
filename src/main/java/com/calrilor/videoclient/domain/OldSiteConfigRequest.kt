/*
 * Builds a site configuration request from site, account, display and visit details, adding each
 * as a named parameter before returning the base class's parameter map.
 */
package com.calrilor.videoclient.domain

import com.calrilor.videoclient.domain.enums.VisitType

class OldSiteConfigRequest : BaseRequest() {
    var siteId: String? = null
    var acctId: String? = null
    var displayId: String? = null
    var visitType: VisitType? = null
    var visitorType: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("siteId", siteId)
        addParameter("acctId", acctId)
        addParameter("displayId", displayId)
        // Sends the enum's parameter text, or null when no visit type is set.
        addParameter("visitType", visitType?.parameter)
        addParameter("visitorType", visitorType)
        return super.getParameters()
    }
}
