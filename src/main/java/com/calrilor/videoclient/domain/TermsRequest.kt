/*
 * Terms request for a site and display, narrowed by visit type and visitor type, with both enums
 * sent as their text properties before the base map is returned.
 */
package com.calrilor.videoclient.domain

import com.calrilor.videoclient.domain.enums.VisitType
import com.calrilor.videoclient.domain.enums.VisitorType

class TermsRequest : BaseRequest() {
    var siteId: String? = null
    var displayId: String? = null
    var visitType: VisitType? = null
    var visitorType: VisitorType? = null

    override fun getParameters(): Map<String, String> {
        addParameter("siteId", siteId)
        addParameter("displayId", displayId)
        addParameter("visitType", visitType?.parameter)
        // visitorType is an enum here, so its visitorType property supplies the text.
        addParameter("visitorType", visitorType?.visitorType)
        return super.getParameters()
    }
}
