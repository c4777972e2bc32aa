/*
 * Sends an unsubscribe request that the caller has already built. execute stores the context that
 * fail later uses to show the endpoint error, and subclasses handle success.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.callsubscription.CsUnsubscribeRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CSUnsubscribeService : EndpointListener<BaseResponse>() {
    private lateinit var localContext: Context

    override fun fail(response: BaseResponse) {
        showEndpointError(this.localContext, response)
    }

    /**
     * The caller fills in the request, and this method only attaches it to the unsubscribe
     * endpoint.
     */
    fun execute(context: Context, request: CsUnsubscribeRequest, progressBar: View?) {
        this.localContext = context
        val handler = EndpointHandler(context)
        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_UNSUBSCRIBE, progressBar, this)
    }
}
