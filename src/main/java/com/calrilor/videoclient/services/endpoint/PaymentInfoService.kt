/*
 * Fetches credit card payment information for one account. execute puts the account ID both in the
 * PaymentInfoRequest body and in the formatted PAYMENTINFO URL, then sends it through
 * EndpointHandler with this service as listener. fail shows the endpoint error using the saved
 * context.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse
import com.calrilor.videoclient.domain.PaymentInfoRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * This is the service to retrieve payment information for an account.
 * After calling execute you should use {@link #pass(CreditCardPaymentInfoResponse)} to
 * handle the response.
 */
abstract class PaymentInfoService : EndpointListener<CreditCardPaymentInfoResponse>() {

    private lateinit var localContext: Context

    fun execute(context: Context, accountId: String, progressBar: View?) {
        localContext = context

        val paymentInfo = PaymentInfoRequest()
        paymentInfo.acctId = accountId

        val handler = EndpointHandler(context)
        handler.setRequest(paymentInfo)
        // The same account ID fills the URL template, so the body field and the path always carry
        // the same value.
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.PAYMENTINFO.endpoint, accountId))
        handler.getEndpoint(EndpointHandler.Endpoint.PAYMENTINFO, progressBar, this)
    }

    override fun fail(response: CreditCardPaymentInfoResponse) {
        showEndpointError(localContext, response)
    }
}
