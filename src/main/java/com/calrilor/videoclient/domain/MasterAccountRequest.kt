/*
 * Request that sends a single emailAddress parameter through the base class map.
 */
package com.calrilor.videoclient.domain

class MasterAccountRequest : BaseRequest() {
    var emailAddress: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("emailAddress", emailAddress)
        return super.getParameters()
    }
}
