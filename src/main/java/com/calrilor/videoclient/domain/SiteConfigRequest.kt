/*
 * Builds a full site configuration request from display, site, account, pricing, subscription and
 * visit settings. Enum fields are turned into their code or parameter text, and the Boolean is
 * always sent, before the base class's map is returned.
 */
package com.calrilor.videoclient.domain

import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.enums.PricingCategory
import com.calrilor.videoclient.domain.enums.VisitType

class SiteConfigRequest : BaseRequest() {
    var displayId: String? = null
    var siteId: String? = null
    var acctId: String? = null
    var acctType: LegacyAccountType? = null
    var pricingCategory: PricingCategory? = null
    var isNewSubscription = false
    var visitType: VisitType? = null
    var visitorType: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("displayId", displayId)
        addParameter("siteId", siteId)
        addParameter("acctId", acctId)
        // Sends the legacy account type's code, or null when unset.
        addParameter("acctType", acctType?.code)
        addParameter("pricingCategory", pricingCategory.toString())
        // Always present; the default false gives newSubscription=false.
        addParameter("newSubscription", isNewSubscription.toString())
        addParameter("visitType", visitType?.parameter)
        addParameter("visitorType", visitorType)
        return super.getParameters()
    }
}
