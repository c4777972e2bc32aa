/*
 * Passes the inherited customerId and this request's inmateId through addIfNotNull, then returns
 * the base class's parameter map.
 */
package com.calrilor.videoclient.domain.inboundconnect

import com.calrilor.videoclient.domain.BaseRequest

class IcDeleteInmateRequest : BaseRequest() {

    var inmateId: String? = null

    override fun getParameters(): MutableMap<String, String> {
        addIfNotNull("customerId", customerId)
        addIfNotNull("inmateId", inmateId)

        return super.getParameters()
    }

}
