/*
 * Builds a time slot lookup from display, site, account, inmate, visit and appointment details
 * plus a calendar date and duration. The date is read through dateText partway through building
 * the parameters, so a missing date fails after the earlier ones have been added. The location id
 * is sent only for onsite requests.
 */
package com.calrilor.videoclient.domain

import com.calrilor.videoclient.domain.enums.AccountType
import com.calrilor.videoclient.domain.enums.VisitType
import com.calrilor.videoclient.domain.enums.VisitorType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeSlotsRequest : BaseRequest() {
    var displayId: String? = null
    var siteId: String? = null
    var acctId: String? = null
    var visitType: VisitType? = null
    var visitorType: VisitorType? = null
    var acctType: AccountType? = null
    var inmateId: String? = null
    /**
     * Must be set before getParameters, because dateText dereferences it with !! and throws
     * NullPointerException when it is null.
     */
    var date: Date? = null
    /**
     * Always sent as text, so the default yields duration=0.
     */
    var duration: Long = 0
    var aptId: String? = null
    var locId: String? = null
    var isOnsite = false

    /**
     * Formats the date in the JVM default time zone as yyyy-MM-dd, with month and day padded to
     * two digits.
     */
    private val dateText: String
        get() = dateFormat.format(date!!)

    override fun getParameters(): Map<String, String> {
        addParameter("displayId", displayId)
        addParameter("siteId", siteId)
        addParameter("acctId", acctId)
        addParameter("visitType", visitType?.parameter)
        addParameter("visitorType", visitorType?.visitorType)
        addParameter("acctType", acctType?.accountType)
        addParameter("inmateId", inmateId)
        addParameter("duration", duration.toString())
        addParameter("date", dateText)
        addParameter("aptId", aptId)
        // locId is sent only for onsite requests and is left out otherwise, even when set.
        if (isOnsite) {
            addParameter("locId", locId)
        }
        return super.getParameters()
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
        /**
         * The fixed English locale keeps the formatted text independent of the device's default
         * locale.
         */
        private val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
    }
}
