/*
 * Search request keyed by display and account ids, with optional jid, first name, last name and
 * wildcard text, each added as a parameter before the base map is returned.
 */
package com.calrilor.videoclient.domain

class SearchInmateRequest : BaseRequest() {
    var displayId: String? = null
    var acctId: String? = null
    var jid: String? = null
    var fName: String? = null
    var lName: String? = null
    var isBlocked = false
    var wildCardSearch: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("displayId", displayId)
        addParameter("acctId", acctId)
        addParameter("jid", jid)
        addParameter("fName", fName)
        addParameter("lName", lName)
        addParameter("wildCardSearch", wildCardSearch)
        return super.getParameters()
    }
}
