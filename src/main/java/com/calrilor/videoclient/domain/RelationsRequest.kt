/*
 * Request built from site and display ids; both are added as parameters, then the base class's map
 * is returned.
 */
package com.calrilor.videoclient.domain

class RelationsRequest : BaseRequest() {
    var siteId: String? = null
    var displayId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("siteId", siteId)
        addParameter("displayId", displayId)
        return super.getParameters()
    }
}
