package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.ServerConstantsResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener

/**
 * Service to obtain server constants.
 */
abstract class ServerConstantsService : EndpointListener<ServerConstantsResponse>() {
    private var localContext: Context? = null

    /**
     * Executes server constants request.
     *
     * @param context Application context
     * @param view Optional view for UI feedback
     */
    fun execute(
        context: Context,
        view: View?
    ) {
        // This keeps the context from the most recent call, and a later execute replaces it.
        localContext = context
        
        EndpointHandler(context).apply {
            // No input is passed for this endpoint, so a bare BaseRequest is sent.
            this.request = BaseRequest()
            getEndpoint(
                Endpoint.CONSTANTS,
                view,
                this@ServerConstantsService
            )
        }
    }
}
