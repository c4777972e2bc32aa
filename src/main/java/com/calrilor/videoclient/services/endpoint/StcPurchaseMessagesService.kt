/*
 * Sends a Text Connect add-messages request: execute keeps the caller's context, builds a new
 * EndpointHandler, sets the caller's request on it and starts the call, with the optional view
 * passed along and this service as the listener for the StcPurchaseMessagesResponse.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.textconnect.StcPurchaseMessagesRequest
import com.calrilor.videoclient.domain.textconnect.StcPurchaseMessagesResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener

abstract class StcPurchaseMessagesService : EndpointListener<StcPurchaseMessagesResponse>() {
    private var localContext: Context? = null
    
    // Execute with non-null request and context
    fun execute(
        context: Context,
        request: StcPurchaseMessagesRequest,
        view: View?
    ) {
        localContext = context
        EndpointHandler(context).apply {
            this.request = request
            // Inside apply, plain this means the EndpointHandler, so the qualified
            // this@StcPurchaseMessagesService is needed to pass the service as the listener.
            getEndpoint(Endpoint.TEXT_CONNECT_ADD_MESSAGES, view, this@StcPurchaseMessagesService)
        }
    }
}
