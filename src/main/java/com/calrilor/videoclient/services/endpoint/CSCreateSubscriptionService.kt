/*
 * Passes a subscription-creation request built by the caller to CALLSUB_CREATE_SUBSCRIPTION, with
 * this service as the listener. Subclasses handle the response, and no fail override is declared.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.callsubscription.CsCreateSubscriptionRequest
import com.calrilor.videoclient.domain.callsubscription.CsCreateSubscriptionResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CSCreateSubscriptionService: EndpointListener<CsCreateSubscriptionResponse>() {

    private lateinit var localContext: Context

    fun execute(context: Context, request: CsCreateSubscriptionRequest, view: View?) {
        localContext = context

        // kick off endpoint handler
        val endpointHandler = EndpointHandler(context)
        // The request is sent exactly as given; nothing is validated or filled in here.
        endpointHandler.request = request
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_CREATE_SUBSCRIPTION, view, this)
    }
}
