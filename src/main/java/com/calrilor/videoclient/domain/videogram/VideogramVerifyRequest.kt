package com.calrilor.videoclient.domain.videogram

import com.calrilor.videoclient.domain.BaseRequest

class VideogramVerifyRequest : BaseRequest() {
    /**
     * Inmate ID
     *
     */
    var inmateId: String? = null

    /**
     * Flag indicating if this is a prepaid reply
     *
     */
    var isPrepaidReply = false

    /**
     * Both fields are added before the base map is returned, so every request carries myInmateId
     * and prepaidReply.
     */
    override fun getParameters(): Map<String, String> {
        addParameter("myInmateId", inmateId)
        addParameter("prepaidReply", isPrepaidReply.toString())
        return super.getParameters()
    }
}
