/*
 * Builds an AdvanceConnect sign-up request from the user's ContactInfo and LoginToken and posts it
 * to ADVANCE_CONNECT_SIGNUP, with this service as the listener. There are two execute overloads,
 * and the shorter one forwards with modifiedByMobile set to false. Failures show an endpoint error
 * using the context saved by the last execute.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.LoginToken
import com.calrilor.videoclient.domain.advanceconnect.ACSignUpRequest
import com.calrilor.videoclient.domain.advanceconnect.ACSignupResponse
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class ACSignupService: EndpointListener<ACSignupResponse>() {

    /**
     * Read by fail and written at the start of each execute.
     */
    private lateinit var localContext: Context

    override fun fail(response: ACSignupResponse?) {
        showEndpointError(localContext,response)
    }

    /**
     * Same as the full overload with modifiedByMobile false, so modifiedBy is never set on this
     * path.
     */
    fun execute(context: Context, contactInfo: ContactInfo, loginToken: LoginToken, facilityId: String, view: View?) {
        execute(context, contactInfo, loginToken, facilityId, false, view)

    }

    fun execute(context: Context, contactInfo: ContactInfo, loginToken: LoginToken, facilityId: String, modifiedByMobile: Boolean, view: View?) {
        localContext = context

        // populate request
        val request = ACSignUpRequest()
        request.accountType = "AdvanceConnect"
        request.siteId = facilityId
        // The contact id comes from the token's CRM uid converted to Long, not from ContactInfo.
        request.contactId = loginToken.getCrmUid().toLong()
        request.firstName = contactInfo.firstName
        request.lastName = contactInfo.lastName
        request.emailAddress = contactInfo.emailAddress
        request.phoneNumber = contactInfo.phoneNumber
        request.passcode = contactInfo.passcode
        // Address line two is taken from displayAddress2, not from a separate raw field.
        request.addressLine1 = contactInfo.address
        request.addressLine2 = contactInfo.displayAddress2
        request.city = contactInfo.city
        request.state = contactInfo.state
        request.postalCode = contactInfo.postalCode
        request.isoCountryCode = contactInfo.isoCountryCode
        request.mobilePhoneNumber = contactInfo.mobilePhoneNumber
        request.setEmailOptIn(contactInfo.isEmailOptIn)
        request.setGlobalOptIn(contactInfo.isGlobalOptIn)
        request.setTextMessageOptIn(contactInfo.isTextMessageOptIn)
        request.setDisplayPhoneNumber(contactInfo.getDisplayPhoneNumber())
        request.dialCode = contactInfo.dialCode
        // modifiedBy is set only when modifiedByMobile is true; otherwise the request keeps
        // whatever value ACSignUpRequest starts with.
        if(modifiedByMobile)
        	request.modifiedBy = "MobileANDCSP"

        // kick off endpoint handler
        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCE_CONNECT_SIGNUP, view, this)
    }
}
