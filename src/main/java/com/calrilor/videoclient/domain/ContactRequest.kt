/*
 * Request that sends a single contactId parameter through the base class map.
 */
package com.calrilor.videoclient.domain

class ContactRequest : BaseRequest() {
    var contactId: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("contactId", contactId)
        return super.getParameters()
    }
}
