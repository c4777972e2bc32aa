/*
 * Turns a relationship id and an account status code into the BaseRequest parameter map used to
 * fetch notifications.
 */
package com.calrilor.videoclient.domain.advanceconnect

import com.calrilor.videoclient.domain.BaseRequest

/**
 * request object for fetching notifications
 */
class APTPGetNotificationsRequest : BaseRequest() {

    var relationShipId: Int = 0
    var accountStatusCd: String? = null


    override fun getParameters(): Map<String, String> {
        // If never set, the default of 0 is sent as "0".
        addParameter("relationShipId", relationShipId.toString())
        addParameter("accountStatusCd", accountStatusCd)

        return super.getParameters()
    }

}
