/*
 * Paged request that adds requestType, page and count, then returns the base class's parameter
 * map.
 */
package com.calrilor.videoclient.domain.emessage

import com.calrilor.videoclient.domain.BaseRequest

class EmInmatesRequest : BaseRequest() {

    var requestType: String? = null
    var page: Int? = null
    var count: Int? = null

    override fun getParameters(): MutableMap<String, String> {
        addParameter("requestType", requestType)
        // Kotlin's toString on a null Int? gives the text null, so an unset page or count is still
        // added as that text.
        addParameter("page", page.toString())
        addParameter("count", count.toString())

        return super.getParameters()
    }
}
