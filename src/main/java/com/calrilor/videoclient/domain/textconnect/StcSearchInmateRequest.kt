/*
 * Holds optional search criteria, each a nullable String that defaults to null. Here accountId is
 * a String, while the payment requests use a Long.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest

class StcSearchInmateRequest(

        var facilityId: String? = null,
        var inmateId: String? = null,
        var accountId: String? = null,
        var firstName: String? = null,
        var lastName: String? = null
): BaseRequest()
