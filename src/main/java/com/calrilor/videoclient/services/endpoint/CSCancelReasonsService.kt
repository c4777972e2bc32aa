/*
 * Requests the list of call-subscription cancel reasons by sending a BaseRequest with no fields
 * set to CALLSUB_CANCEL_REASONS. Failures show an endpoint error using the context that execute
 * saves, and subclasses handle the returned reasons.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.callsubscription.CsCancelReasonsResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CSCancelReasonsService: EndpointListener<CsCancelReasonsResponse>() {

    private lateinit var localContext: Context

    override fun fail(response: CsCancelReasonsResponse) {
        showEndpointError(localContext,response)
    }

    fun execute(context: Context, view: View?) {
        localContext = context

        // populate request
        val request = BaseRequest()

        // kick off endpoint handler
        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_CANCEL_REASONS, view, this)
    }
}
