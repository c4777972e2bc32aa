/*
 * Request for one message, adding its numeric messageId as text; the id is 0 until set.
 */
package com.calrilor.videoclient.domain.emessage

import com.calrilor.videoclient.domain.BaseRequest

class EmMessageRequest : BaseRequest() {

    var messageId: Long = 0

    override fun getParameters(): MutableMap<String, String> {
        addParameter("messageId", messageId.toString())

        return super.getParameters()
    }
}
