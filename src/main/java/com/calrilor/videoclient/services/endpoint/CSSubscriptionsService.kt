/*
 * Loads the subscriptions of one account; the account id goes into the URL rather than the request
 * body. execute stores the context before the call, because fail needs it to show the endpoint
 * error. Subclasses supply the success handling.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionsResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CSSubscriptionsService : EndpointListener<CsSubscriptionsResponse>() {
    private lateinit var localContext: Context

    override fun fail(response: CsSubscriptionsResponse?) {
        // The response may be null here, and it is passed on to showEndpointError unchanged.
        showEndpointError(this.localContext, response)
    }

    fun execute(context: Context, accountId: Long, progressBar: View?) {
        this.localContext = context
        val handler = EndpointHandler(context)
        val request = BaseRequest()
        handler.request = request
        // The endpoint string is a format template, so the accountId is substituted into the path
        // before it is set as requestUrl.
        val url = String.format(EndpointHandler.Endpoint.CALLSUB_SUBSCRIPTIONS.endpoint, accountId)
        handler.requestUrl = url
        handler.getEndpoint(EndpointHandler.Endpoint.CALLSUB_SUBSCRIPTIONS, progressBar, this)
    }
}
