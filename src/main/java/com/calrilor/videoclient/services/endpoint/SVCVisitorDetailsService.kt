/*
 * Fetches details for one visitor. It formats the visitor's numeric ID into the
 * SVV_VISITOR_DETAILS URL and sends a default BaseRequest through EndpointHandler, with this
 * service as listener. No context is kept and fail is not overridden here.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.svv.VisitorDetailsResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class SVCVisitorDetailsService : EndpointListener<VisitorDetailsResponse>() {

    private val TAG = SVCVisitorDetailsService::class.java!!.getSimpleName()

    fun execute(context: Context, id: Long, progressBar: View?) {
        val request = BaseRequest()
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.SVV_VISITOR_DETAILS.endpoint, id))
        handler.getEndpoint(EndpointHandler.Endpoint.SVV_VISITOR_DETAILS, progressBar, this)
    }
}
