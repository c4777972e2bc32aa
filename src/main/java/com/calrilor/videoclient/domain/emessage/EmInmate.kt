/*
 * Serializable record of one inmate: identity and facility fields, account flags, stamp counts, a
 * status code with message, and a nested Site holding per-site messaging settings and stamp costs.
 */
package com.calrilor.videoclient.domain.emessage

import java.io.Serializable

class EmInmate : Serializable {

    var inmateId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var facilityId: String? = null
    var facilityName: String? = null
    var site: Site? = null
    var myInmateId: Long = 0
    var blocked: Boolean = false
    var active: Boolean = false
    var allowedTransferStampCount: Int = -1
    var availableStamps: Int = 0
    var message: String = ""
    var statusCode: Int = 0

    var siteId: String? = null
    var siteName: String? = null

    /**
     * Declared inner, so each Site keeps a reference to its enclosing EmInmate, needs one to be
     * created, and serializing a Site also writes out that EmInmate.
     */
    inner class Site : Serializable {
        var siteId: String? = null
        var inboundEnabled: Boolean = false
        var inboundPhotoEnabled: Boolean = true
        var inboundECardEnabled: Boolean = true
        var inboundVideogramStampCost: Int = 3
        var snapSendEnabled: Boolean = false
        var snapSendStampCost:Int = 1
        var inboundCharacterLimit: Int = 2000
        var inboundMaxAttachments: Int = 0
        var attachmentStampCost: Int = 1
        var messageStampCost: Int = 1
        var prepaidReplyEnabled: Boolean = false
        var prepaidStampCost: Int = 1
    }

}
