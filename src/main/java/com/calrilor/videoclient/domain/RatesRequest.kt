/*
 * Builds a rate lookup from site, account, pricing and subscription settings, turning each into
 * parameter text and returning the base class's map.
 */
package com.calrilor.videoclient.domain

import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.enums.PricingCategory
import com.calrilor.videoclient.domain.enums.VisitType

class RatesRequest : BaseRequest() {
    var siteId: String? = null
    var acctId: String? = null
    var siteType: VisitType? = null
    var acctType: LegacyAccountType? = null
    var pricingCategory: PricingCategory? = null
    var isNewSubscription = false

    override fun getParameters(): Map<String, String> {
        addParameter("siteId", siteId)
        addParameter("acctId", acctId)
        // The parameter is named siteType but carries a VisitType's parameter value.
        addParameter("siteType", siteType?.parameter)
        addParameter("acctType", acctType?.code)
        // Uses the enum constant's declared name, or null when no category is set.
        addParameter("pricingCategory", pricingCategory?.name)
        // Always sent: the Boolean becomes "true" or "false", so the default yields
        // newSubscription=false.
        addParameter("newSubscription", isNewSubscription.toString())
        return super.getParameters()
    }
}
