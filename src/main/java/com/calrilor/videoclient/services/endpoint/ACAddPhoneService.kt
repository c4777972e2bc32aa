/*
 * Submits a request built by the caller to add an authorized phone, sending it to
 * ADVANCE_CONNECT_AUTHPHONE_ADD with this service as the listener. Failures go through
 * showEndpointError using the context stored by execute, and subclasses handle success.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneRequest
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class ACAddPhoneService: EndpointListener<ACAddAuthPhoneResponse>() {

    /**
     * Assigned in execute before the request is sent, so it is set whenever fail follows a call to
     * execute.
     */
    private lateinit var localContext: Context

    override fun fail(response: ACAddAuthPhoneResponse) {
        showEndpointError(localContext,response)
    }

    fun execute(context: Context, request: ACAddAuthPhoneRequest, view: View?) {
        localContext = context

        // kick off endpoint handler
        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.ADVANCE_CONNECT_AUTHPHONE_ADD, view, this)
    }

}
