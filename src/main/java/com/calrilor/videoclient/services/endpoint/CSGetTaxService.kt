/*
 * Posts a tax request built by the caller to CALLSUB_GET_TAX and lets subclasses handle the tax
 * response. Failures show an endpoint error using the context stored by execute.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.callsubscription.CsGetTaxRequest
import com.calrilor.videoclient.domain.callsubscription.CsGetTaxResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CSGetTaxService: EndpointListener<CsGetTaxResponse>() {

    private lateinit var localContext: Context

    override fun fail(response: CsGetTaxResponse) {
        showEndpointError(localContext,response)
    }

    /**
     * The context is stored first because fail reads it once the handler replies.
     */
    fun execute(context: Context, request: CsGetTaxRequest, view: View?) {
        localContext = context

        // kick off endpoint handler
        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_GET_TAX, view, this)
    }
}
