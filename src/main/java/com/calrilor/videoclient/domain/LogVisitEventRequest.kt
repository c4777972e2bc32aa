/*
 * Holds visit-event fields as constructor properties with defaults; unlike the other requests, it
 * declares no getParameters override.
 */
package com.calrilor.videoclient.domain

class LogVisitEventRequest(var siteId: String? = null,
                           var appointmentId: Long = 0,
                           var uniqueUid: Long = 0,
                           var eventTypeCd: Int = 0,
                           var eventDetailTxt: String? = null,
                           var migrationIndicator: String? = null) : BaseRequest() {

    /**
     * Each event pairs an Int code, the same type as eventTypeCd, with a readable label.
     */
    enum class EventType(var code: Int, var text: String) {
        SESSION_REQUEST(1, "Session Request"),
        VISITOR_JOIN(2, "Visitor Join"),
        VISITOR_LEFT(3, "Visitor Left"),
        VIDEO_CLIENT_ERROR(4, "Video Client Error"),
    }
}
