/*
 * Formats phone numbers for display using the Android PhoneNumberUtils formatter and the device
 * locale's country.
 */
package com.calrilor.videoclient.utils

import android.telephony.PhoneNumberUtils
import java.util.Locale

abstract class PhoneUtil {

    companion object {

        /**
         * Only country codes "1" and "52" are formatted. Other codes, or a null result from the
         * formatter, return the number unchanged.
         */
        fun formatPhoneNumberWithoutDialCode(countryCode: String, phone: String): String =
            if (countryCode == "1" || countryCode == "52")
                PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country) ?: phone
            else {
                phone
            }

        fun formatPhoneNumber(phone: String): String {
            return PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country) ?: phone
        }

        /**
         * Same rule as above, but the code is always prefixed. For example, code "44" and "123"
         * give "+44 123".
         */
        fun formatPhoneNumber(countryCode: String, phone: String): String {
            return if (countryCode == "1" || countryCode == "52")
                "+$countryCode ${PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country) ?: phone}"
            else {
                "+$countryCode $phone"
            }
        }

    }

}
