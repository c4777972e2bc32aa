/*
 * Sends a reopen request for a legacy account to REOPEN_ACCOUNT, carrying the type code, the id
 * and a fixed status code in the body. Subclasses handle the result, and no failure override is
 * declared.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.advanceconnect.AccountReopenRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class AccountReopenService: EndpointListener<BaseResponse>() {

    private lateinit var localContext: Context

    fun execute(context: Context, accountType: LegacyAccountType, accountId: String, view: View?) {
        localContext = context
        val request = AccountReopenRequest()
        request.accountType = accountType.code
        request.accountId = accountId
        // The status is a fixed literal that callers cannot choose.
        request.accountStatusCd = "C"

        // kick off endpoint handler

        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        val endpoint = EndpointHandler.Endpoint.REOPEN_ACCOUNT
        // The endpoint string is set as the URL unchanged, unlike the details and
        // subscription-detail services, which format ids into theirs.
        endpointHandler.setRequestUrl(endpoint.endpoint)
        endpointHandler.getEndpoint(endpoint, view, this)
    }
}
