/*
 * Builds the facility lookup query from a single state value, then returns the parameter map from
 * BaseRequest.
 */
package com.calrilor.videoclient.domain.callsubscription

import com.calrilor.videoclient.domain.BaseRequest

/**
 * request object for requesting facilities
 */
class CsFacilityRequest : BaseRequest() {

    var state: String? = null

    override fun getParameters(): Map<String, String> {
        addParameter("state" , state)

        return super.getParameters()
    }

}
