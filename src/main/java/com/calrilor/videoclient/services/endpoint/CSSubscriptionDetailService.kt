/*
 * Loads one call-subscription detail. It formats two ids into the CALLSUB_SUBSCRIPTION_DETAIL URL
 * template and sends a BaseRequest with no fields set. Failures show an endpoint error using the
 * context saved by execute.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionDetailsResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class CSSubscriptionDetailService: EndpointListener<CsSubscriptionDetailsResponse>() {

    private lateinit var localContext: Context

    override fun fail(response: CsSubscriptionDetailsResponse) {
        showEndpointError(localContext,response)
    }

    fun execute(context: Context, subscriptionId: Long, subscriptionDetailId: Long, view: View?) {
        localContext = context

        // populate request
        val request = BaseRequest()

        // kick off endpoint handler
        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        val endpoint = EndpointHandler.Endpoint.CALLSUB_SUBSCRIPTION_DETAIL
        // Argument order matters: subscriptionId fills the first placeholder and
        // subscriptionDetailId the second, so swapping them puts each id in the other's place in
        // the URL.
        val requestUrl = String.format(endpoint.endpoint, subscriptionId, subscriptionDetailId)
        endpointHandler.setRequestUrl(requestUrl)
        endpointHandler.getEndpoint(endpoint, view, this)
    }
}
