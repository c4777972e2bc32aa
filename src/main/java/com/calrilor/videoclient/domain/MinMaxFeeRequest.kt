/*
 * Builds the parameters for a min/max fee query; siteId, acctId and acctType are always added,
 * while the other fields are added only when set.
 */
package com.calrilor.videoclient.domain

import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.enums.VisitType

class MinMaxFeeRequest : BaseRequest() {

    var siteId: String? = null
    var acctId: String? = null
    var acctType: LegacyAccountType? = null
    var siteType: VisitType? = null
    var paymentTypeId: Int = 0
    var appTypeId: Int? = null

    override fun getParameters(): Map<String, String> {
        addParameter("siteId", siteId)
        addParameter("acctId", acctId)
        // acctType must be non-null when getParameters runs, or the !! throws.
        addParameter("acctType", acctType!!.code)
        siteType?.let {
            addParameter("siteType", it.getParameter())
        }
        // Zero means unset: a paymentTypeId of 0 leaves the key out, while 3 sends "3".
        if (paymentTypeId != 0) {
            addParameter("paymentTypeId", paymentTypeId.toString())
        }

        // A null appTypeId leaves the key out entirely, rather than sending an empty value.
        appTypeId?.let {
            addParameter("appTypeId", it.toString())
        }

        return super.getParameters()
    }
}
