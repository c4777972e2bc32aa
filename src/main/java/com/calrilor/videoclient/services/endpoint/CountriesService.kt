/*
 * Loads the country list and provides country helpers used next to it. execute formats the enabled
 * flag into the endpoint URL and stores the context, and subclasses handle the reply. The
 * companion functions need no instance: one shows a picker dialog that reports the chosen Country
 * through CountryPickedListener, and the other checks a phone number for a country and shows a
 * Toast on failure.
 */
package com.calrilor.videoclient.services.endpoint

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Toast
import com.calrilor.videoclient.R
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.createaccount.Country
import com.calrilor.videoclient.domain.createaccount.CountryResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CountriesService : EndpointListener<CountryResponse>() {
    private lateinit var localContext: Context

    fun execute(context: Context, enabled: Boolean, progressBar: View?) {
        this.localContext = context
        val handler = EndpointHandler(context)
        val request = BaseRequest()
        handler.request = request
        // The Boolean is formatted into the URL template, for example as "true" or "false".
        val url = String.format(EndpointHandler.Endpoint.COUNTRIES.endpoint, enabled)
        handler.requestUrl = url
        handler.getEndpoint(EndpointHandler.Endpoint.COUNTRIES, progressBar, this)
    }

    companion object {
        fun showCountryPicker(context: Context, countries: List<Country>, countryPickedListener: CountryPickedListener) {
            // The array is sized to the list, and the loop fills every slot, so no null names
            // reach the dialog.
            val names = arrayOfNulls<CharSequence>(countries.size)
            for (i in 0 until countries.size) {
                names[i] = countries[i].getCountryName()
            }
            val builder = AlertDialog.Builder(context)
            // which is the index of the tapped item, and it lines up with countries because names
            // was built in the same order.
            builder.setTitle(context.getString(R.string.settings_profile_page_country_field_placeholder)).setItems(names) { dialog, which -> countryPickedListener.countryPicked(countries[which]) }
            builder.create().show()
        }

        fun validateNumber(context: Context, country: Country?, number: String): Boolean {
            if (country == null) {
                Toast.makeText(context, context.getString(R.string.adco_authorized_phone_numbers_page_missing_country), Toast.LENGTH_SHORT).show()
                return false
            }
            // The pattern matches an optional minus sign, digits and an optional decimal part, and
            // it must cover the whole number.
            val pattern = Regex("-?[0-9]+(\\.[0-9]+)?")
            val dialCode = country.dialCode
            // Dial codes 1 and 52 need exactly 10 characters. For example, "5551234567" passes,
            // while "555-123-4567" fails on length.
            if (dialCode == "1" || dialCode == "52") {
                if (number.length != 10 || !pattern.matches(number)) {
                    Toast.makeText(context, context.getString(R.string.adco_authorized_phone_numbers_page_10_digit_phone_number), Toast.LENGTH_SHORT).show()
                    return false
                }
            } else if (number.length > 13 || number.length < 7 || !pattern.matches(number)) {
                Toast.makeText(context, context.getString(R.string.adco_authorized_phone_numbers_page_missing_phone_number), Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        }
    }

    interface CountryPickedListener {
        fun countryPicked(country: Country)
    }
}
