/*
 * Saves Text Connect balance alert settings by sending the caller's request to
 * TEXT_CONNECT_UPDATE_BALANCE_ALERT through EndpointHandler, with this service as listener.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.textconnect.balance.STCUpdateBalanceAlertRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * Save the STC product balance alert settings.
 */
abstract class STCUpdateBalanceAlertService : EndpointListener<BaseResponse>() {

    private lateinit var mContext: Context

    fun execute(context: Context, request: STCUpdateBalanceAlertRequest, view: View?) {
        // The context is stored before sending so that a failure reported for this request can
        // show its error.
        mContext = context
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        handler.getEndpoint(EndpointHandler.Endpoint.TEXT_CONNECT_UPDATE_BALANCE_ALERT, view, this)
    }

    /**
     * Uses the context saved by execute; calling fail first would throw, since mContext is
     * lateinit.
     */
    override fun fail(response: BaseResponse) {
        showEndpointError(mContext, response)
    }
}
