/*
 * Fetches details for one legacy account. The account id is placed into the ACCOUNT_DETAILS URL
 * template, and the account type code is sent in the request body. Listener subclasses receive the
 * response, and no failure override is declared here.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsRequest
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

abstract class AccountDetailsService: EndpointListener<AccountDetailsResponse>() {

    private lateinit var localContext: Context

    fun execute(context: Context, accountType: LegacyAccountType, accountId: String, view: View?) {
        localContext = context

        val request = AccountDetailsRequest()
        request.acctType = accountType.code

        // kick off endpoint handler
        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        val endpoint = EndpointHandler.Endpoint.ACCOUNT_DETAILS
        // String.format fills the template's placeholders with accountId. setRequestUrl then hands
        // this URL to the handler before getEndpoint runs.
        val url = String.format(endpoint.endpoint, accountId)
        endpointHandler.setRequestUrl(url)
        endpointHandler.getEndpoint(endpoint, view, this)
    }
}
