/*
 * Sends a visit event log request to LOG_VISIT_EVENT through EndpointHandler, with this service as
 * listener. execute saves the context so that fail can display the endpoint error.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.LogVisitEventRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * The endpoint used for logging a visit event.
 */
abstract class LogVisitEventService : EndpointListener<BaseResponse>() {

    private lateinit var localContext: Context

    fun execute(context: Context, request: LogVisitEventRequest, progressBar: View?) {
        localContext = context

        val handler = EndpointHandler(context)
        handler.setRequest(request)
        handler.getEndpoint(EndpointHandler.Endpoint.LOG_VISIT_EVENT, progressBar, this)
    }

    /**
     * Requires execute to have run first, since localContext is lateinit.
     */
    override fun fail(response: BaseResponse) {
        showEndpointError(localContext, response)
    }
}
