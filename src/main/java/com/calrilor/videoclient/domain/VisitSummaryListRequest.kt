/*
 * Requests visit summaries by type and row count; rowCount is always sent as text, so the default
 * yields "0".
 */
package com.calrilor.videoclient.domain

class VisitSummaryListRequest : BaseRequest() {
    var type: String? = null
    var rowCount = 0
    var accountId: Long = 0

    override fun getParameters(): Map<String, String> {
        addParameter("type", type)
        addParameter("rowCount", rowCount.toString())
        return super.getParameters()
    }
}
