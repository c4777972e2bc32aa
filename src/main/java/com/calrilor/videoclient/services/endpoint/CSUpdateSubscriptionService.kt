/*
 * Sends a caller-built subscription update to the update endpoint. execute must set the context
 * before the reply arrives, because fail uses it to show the endpoint error, and subclasses supply
 * the success handling.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.callsubscription.CsUpdateSubscriptionRequest
import com.calrilor.videoclient.domain.callsubscription.CsUpdateSubscriptionResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CSUpdateSubscriptionService : EndpointListener<CsUpdateSubscriptionResponse>() {
    private lateinit var localContext: Context

    override fun fail(response: CsUpdateSubscriptionResponse) {
        showEndpointError(this.localContext, response)
    }

    /**
     * A new EndpointHandler is created on every call, so repeated calls share only this listener
     * and its stored context.
     */
    fun execute(context: Context, request: CsUpdateSubscriptionRequest, progressBar: View?) {
        this.localContext = context
        val handler = EndpointHandler(context)
        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_UPDATE_SUBSCRIPTION, progressBar, this)
    }
}
