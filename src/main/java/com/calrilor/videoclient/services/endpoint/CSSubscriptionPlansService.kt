/*
 * Fetches the subscription plans offered for a facility and phone number, and sorts each reply
 * into success or error handling. execute must run first: it stores the context that the later
 * callbacks use for dialogs, then hands this listener to EndpointHandler. When the reply arrives,
 * pass(response) copies resultList into a new list and calls the abstract pass(plans, response) on
 * success. Otherwise it calls fail, which shows a titled dialog for the codes in
 * invalidNumberCodes and the generic endpoint error for any other code.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlan
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlansRequest
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlansResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * When isMakePaymentBanner is true, the "no plans" codes 130 and 150 count as success as well as
 * 0.
 */
abstract class CSSubscriptionPlansService(private val isMakePaymentBanner: Boolean = false) : EndpointListener<CsSubscriptionPlansResponse>() {
    private lateinit var localContext: Context

    abstract fun pass(plans: List<CsSubscriptionPlan>, response: CsSubscriptionPlansResponse)

    override fun fail(response: CsSubscriptionPlansResponse) {
        // For example, code 120 is in the list, so it gets the "not permitted" dialog, while code
        // 200 falls through to showEndpointError.
        if (invalidNumberCodes.contains(Integer.valueOf(response.errorCode))) {
            showInvalidNumberDialog(response)
        } else {
            showEndpointError(localContext, response)
        }
    }

    override fun pass(response: CsSubscriptionPlansResponse) {
        val plans: MutableList<CsSubscriptionPlan> = ArrayList()
        if (isMakePaymentBanner) {
            // The payment banner also accepts the "no plans" codes as a successful result
            val errorCode = response.errorCode
            // For example, with the banner flag set, code 130 reaches pass(plans, response),
            // possibly with an empty list; without the flag, the same code goes to fail and shows
            // the no-plans dialog.
            if (errorCode != 0 && errorCode != 130 && errorCode != 150) {
                fail(response)
                return
            } else {
                // A null resultList is passed on as an empty list, never as null.
                if (response.resultList != null) {
                    plans.addAll(response.resultList)
                }
                pass(plans, response)
                return
            }
        }
        if (response.errorCode == 0) {
            if (response.resultList != null) {
                plans.addAll(response.resultList)
            }
            pass(plans, response)
            return
        }
        fail(response)
    }

    private fun showInvalidNumberDialog(response: BaseResponse) {
        // Both callbacks are empty, so closing the dialog triggers no further action here.
        val emDialog = EmDialog(this.localContext, object : SimpleCallback {
            override fun callback1() {
            }

            override fun callback2() {
            }
        })
        val title: String
        val errorCode = response.errorCode
        // Codes 130 and 150 get the no-plans title, and 100, 110, 120, 160 and 170 get the
        // not-permitted title. The server's own message is shown as the dialog text.
        title = if (errorCode == 130 || errorCode == 150) {
            this.localContext.getString(R.string.csp_phone_number_page_no_plans_popup_title)
        } else {
            if (errorCode in listOf(100, 110, 120, 160, 170)) {
                this.localContext.getString(R.string.not_permitted_popup_title)
            } else {
                this.localContext.getString(R.string.system_issue_title)
            }
        }
        emDialog.setTitle(title, EmDialog.TitleStyle.RED)
        emDialog.setMessage(response.message)
        emDialog.setButton(this.localContext.getString(R.string.popup_ok_button), EmDialog.ButtonConfig.BUTTON_DARK_RED)
        emDialog.show()
    }

    fun execute(context: Context, facilityId: String, phoneNumber: String, countryCode: String, accountId: Long?, progressBar: View?) {
        this.localContext = context
        val handler = EndpointHandler(context)
        val request = CsSubscriptionPlansRequest()
        request.facilityId = facilityId
        request.phoneNumber = phoneNumber
        request.dialCode = countryCode
        // When accountId is null, the request's accountId field is left at whatever default the
        // request class gives it.
        if (accountId != null) {
            request.accountId = accountId
        }
        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_SUBSCRIPTION_PLANS, progressBar, this)
    }

    companion object {
        /**
         * These are the error codes that fail routes to showInvalidNumberDialog.
         */
        val invalidNumberCodes = listOf(100, 110, 120, 130, 150, 160, 170)
    }
}
