/*
 * Builds the call-subscription state query from the account type and feature, then returns the
 * parameter map from BaseRequest.
 */
package com.calrilor.videoclient.domain.callsubscription

import com.calrilor.videoclient.domain.BaseRequest

/**
 * Call Subscription Request for States
 */
class CsStateRequest : BaseRequest() {

    var acctType: String? = null
    var feature: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("acctType" , acctType)
        addParameter("feature" , feature)

        return super.getParameters()
    }

}
