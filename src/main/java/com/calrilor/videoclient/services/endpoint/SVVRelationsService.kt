package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.RelationsRequest
import com.calrilor.videoclient.domain.RelationsResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * Service for retrieving visitor relations.
 */
abstract class SVVRelationsService : EndpointListener<RelationsResponse>() {
    /**
     * This is set at the start of every execute. fail reads it, so it must be assigned before the
     * request goes out, or reading the lateinit would throw.
     */
    private lateinit var localContext: Context

    override fun fail(response: RelationsResponse) {
        showEndpointError(localContext, response)
    }

    /**
     * Executes the relations request.
     *
     * @param context Application context
     * @param siteId Site identifier 
     * @param displayId Display identifier
     * @param view Optional view for progress indication
     */
    fun execute(
        context: Context,
        siteId: String,
        displayId: String,
        view: View?
    ) {
        // Store context for error handling
        localContext = context
        
        // Both identifiers are copied into a new request on each call. No check is made here for
        // empty strings.
        val request = RelationsRequest().apply {
            this.siteId = siteId
            this.displayId = displayId
        }
        
        EndpointHandler(context).apply {
            this.request = request
            getEndpoint(
                EndpointHandler.Endpoint.RELATIONS,
                view,
                this@SVVRelationsService
            )
        }
    }
}
