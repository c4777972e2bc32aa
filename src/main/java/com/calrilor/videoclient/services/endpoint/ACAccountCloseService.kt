/*
 * Sends an account-close request for an AdvanceConnect account through EndpointHandler, with this
 * service as the listener for the result. Subclasses supply the success handling, and failures are
 * shown using the context that execute saves.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.advanceconnect.ACAccountCloseRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class ACAccountCloseService: EndpointListener<BaseResponse>() {

    /**
     * Written by execute and read by fail, so execute must run before any failure callback
     * arrives.
     */
    private lateinit var localContext: Context

    override fun fail(response: BaseResponse?) {
        showEndpointError(localContext,response)
    }

    fun execute(context: Context, accountID: Long, balance: Double, displayBalance: String, view: View?) {
        localContext = context
        val request = ACAccountCloseRequest()
        request.accountId = accountID
        // The status code and account type are fixed literals; only the id and the balance values
        // come from the caller.
        request.accountStatusCd = "O"
        request.accountType = "ADVANCECONNECT"
        request.balance = balance
        request.setDisplayBalance(displayBalance)

        // kick off endpoint handler

        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.CLOSE_ACCOUNT, view, this)
    }
}
