package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.textconnect.StcGetTaxRequest
import com.calrilor.videoclient.domain.textconnect.StcGetTaxResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener

/**
 * Service to get tax information for Text Connect purchases.
 */
abstract class StcGetTaxService : EndpointListener<StcGetTaxResponse>() {
    /**
     * This is set on every execute before the request is sent. fail depends on it, so calling fail
     * before any execute would throw.
     */
    private lateinit var localContext: Context

    /**
     * Shows the endpoint error.
     *
     * @param response The error response
     */
    override fun fail(response: StcGetTaxResponse) {
        showEndpointError(localContext, response)
    }

    /**
     * Executes the tax request.
     *
     * @param context Application context
     * @param request Tax request with parameters
     * @param view Optional view for UI feedback
     */
    fun execute(
        context: Context,
        request: StcGetTaxRequest,
        view: View?
    ) {
        localContext = context
        
        EndpointHandler(context).apply {
            this.request = request
            // This service adds nothing to the caller-built tax request.
            getEndpoint(Endpoint.TEXT_CONNECT_GET_TAX, view, this@StcGetTaxService)
        }
    }
}
