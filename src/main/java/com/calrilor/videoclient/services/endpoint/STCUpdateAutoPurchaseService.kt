/*
 * Sends an auto purchase subscription update to TEXT_CONNECT_UPDATE_AUTO_PURCHASE_SUBSCRIPTION
 * through EndpointHandler, with this service as listener. execute must run before fail, which
 * shows the endpoint error using the context that execute saved.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.textconnect.autopurchase.STCAutoPurchaseUpdateRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * Update the STC product auto purchase settings.
 */
abstract class STCUpdateAutoPurchaseService : EndpointListener<BaseResponse>() {

    private lateinit var mContext: Context

    override fun fail(response: BaseResponse) {
        showEndpointError(mContext, response)
    }

    fun execute(context: Context, request: STCAutoPurchaseUpdateRequest, view: View?) {
        mContext = context
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        // The view argument fills the progress indicator slot that other services pass a progress
        // bar into.
        handler.getEndpoint(EndpointHandler.Endpoint.TEXT_CONNECT_UPDATE_AUTO_PURCHASE_SUBSCRIPTION, view, this)
    }
}
