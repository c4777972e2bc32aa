/*
 * Reports whether a month/day/year date-time string lies before now; null or blank input counts as
 * not past.
 */
package com.calrilor.videoclient.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the call subscription (CSP) screens.
 */
object CSPUtil {
    fun isDateInThePast(stringDate: String?): Boolean {
        if (stringDate == null || stringDate.isBlank()) return false

        val format = SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.ENGLISH)
        // Unparseable text throws ParseException rather than returning false.
        val date = format.parse(stringDate)
        val currentDate = Date()

        return date.before(currentDate)
    }
}
