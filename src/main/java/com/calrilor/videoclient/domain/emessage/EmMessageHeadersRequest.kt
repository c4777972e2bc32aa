/*
 * Paged request for message headers; page and count default to 0 and are added as decimal text.
 */
package com.calrilor.videoclient.domain.emessage

import com.calrilor.videoclient.domain.BaseRequest

class EmMessageHeadersRequest : BaseRequest() {

    var page: Int = 0
    var count: Int = 0

    override fun getParameters(): MutableMap<String, String> {
        addParameter("page", page.toString())
        addParameter("count", count.toString())

        return super.getParameters()
    }
}
