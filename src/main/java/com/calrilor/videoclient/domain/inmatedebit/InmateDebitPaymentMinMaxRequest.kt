/*
 * Holds the fields of an inmate debit payment min/max request. getParameters copies all eight into
 * the inherited parameter map through addParameter and returns BaseRequest's result.
 */
package com.calrilor.videoclient.domain.inmatedebit

import com.calrilor.videoclient.domain.BaseRequest

class InmateDebitPaymentMinMaxRequest: BaseRequest() {

    var contactId: String? = null
    var sdAccountId: String? = null
    var acctType: String? = null
    var siteId: String? = null
    var appTypeId: String? = null
    var state: String? = null
    var accountPrefix: String? = null
    var isoCountryCode: String? = null


    /**
     * Fields are registered only when this method runs, so set them before calling it.
     */
    override fun getParameters(): Map<String, String> {
        addParameter("contactId", contactId)
        addParameter("sdAccountId", sdAccountId)
        addParameter("acctType", acctType)
        addParameter("siteId", siteId )
        addParameter("appTypeId", appTypeId)
        addParameter("state",state)
        addParameter("accountPrefix", accountPrefix)
        addParameter("isoCountryCode", isoCountryCode)
        return super.getParameters()
    }
}
