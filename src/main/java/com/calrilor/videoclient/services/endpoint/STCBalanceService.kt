/*
 * Retrieves the Text Connect account balances. getBalance looks up the TEXT_CONNECT service
 * product in the stored contact info, substitutes its account ID into the TEXT_CONNECT_BALANCE URL
 * and sends a default BaseRequest with this service as listener. The overridden pass forwards a
 * successful result list to the abstract pass(List), and all other responses go to fail, which
 * shows the error with the saved context.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.textconnect.ResultList
import com.calrilor.videoclient.domain.textconnect.STCBalanceResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * Get the STC account balance
 */
abstract class STCBalanceService : EndpointListener<STCBalanceResponse>() {

    private val TAG = STCBalanceService::class.java.simpleName

    private lateinit var balanceContext: Context

    override fun fail(response: STCBalanceResponse) {
        showEndpointError(balanceContext, response)
    }

    override fun pass(response: STCBalanceResponse) {
        // An empty list still counts as success, while a zero error code with a null list is
        // routed to fail.
        if(response.errorCode == 0 && response.resultList != null) {
            val balances = response.resultList
            if (balances != null) {
                pass(balances)
            }
        }
        else {
            fail(response)
        }
    }

    fun getBalance(context: Context, progressBar: ProgressBar?) {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
        if (contactInfo == null) {
            // This early return happens before balanceContext is set and before anything is sent,
            // so neither callback runs.
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        balanceContext = context
        val endpoint = EndpointHandler.Endpoint.TEXT_CONNECT_BALANCE

        // Replaces each literal {accountId} placeholder; for example, account ID 12345 turns every
        // {accountId} into 12345.
        val endpointUrl = endpoint.endpoint
                .replace("{accountId}", serviceProduct.accountId.toString())

        val request = BaseRequest()
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        handler.setRequestUrl(endpointUrl)
        handler.getEndpoint(endpoint, progressBar, this)
    }

    abstract fun pass(balances: List<ResultList>)
}
