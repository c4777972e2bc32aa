/*
 * Adds the country field under the key isoCountryCode, then returns the base class's parameter
 * map.
 */
package com.calrilor.videoclient.domain.createaccount

import com.calrilor.videoclient.domain.BaseRequest

class StatesRequest: BaseRequest() {

    var country: String? = null


    override fun getParameters(): MutableMap<String, String> {
        addParameter("isoCountryCode", country)

        return super.getParameters()
    }
}
