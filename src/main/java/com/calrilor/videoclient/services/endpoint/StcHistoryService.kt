package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar

import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.textconnect.StcHistoryResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * Abstract service for retrieving Text Connect purchase history.
 */
abstract class StcHistoryService : EndpointListener<StcHistoryResponse>() {
    private lateinit var historyContext: Context

    /**
     * Abstract method to process successful history retrieval.
     * @param purchases List of Purchase objects
     */
    abstract fun pass(purchases: List<StcHistoryResponse.Purchase>)

    override fun fail(response: StcHistoryResponse) {
        showEndpointError(historyContext, response)
    }
    
    override fun pass(response: StcHistoryResponse) {
        // A zero errorCode alone is not enough, because a null resultList is also sent to fail.
        if (response.errorCode == 0 && response.resultList != null) {
            // Use non-null assertion since we check for null
            pass(response.resultList!!)
        } else {
            fail(response)
        }
    }

    /**
     * Retrieves purchase history for Text Connect.
     * @param context The application context
     * @param progressBar Optional progress bar for user feedback
     */
    fun getHistory(context: Context, progressBar: ProgressBar?) {
        val globalDataUtil = GlobalDataUtil.getInstance(context)
        val contactInfo = globalDataUtil.getContactInfo()
        
        // Early return with logging if contact info is null
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            // No pass or fail callback follows this return, and historyContext is left unset.
            return
        }
        
        // The account id comes from the TEXT_CONNECT service product of the stored contact info.
        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)
        // This is set only after contact info is found and before the request goes out, so fail
        // can use it.
        historyContext = context
        // The endpoint path holds an {accountId} placeholder. For example, with account id 42 that
        // placeholder becomes 42 in the URL.
        val endpoint = Endpoint.TEXT_CONNECT_HISTORY
        
        // Insert the account id into the endpoint path
        val endpointUrl = endpoint.endpoint.replace("{accountId}", 
                                                    serviceProduct.accountId.toString())
        
        // Set up and execute the request
        EndpointHandler(context).apply {
            this.request = BaseRequest()
            setRequestUrl(endpointUrl)
            getEndpoint(endpoint, progressBar, this@StcHistoryService)
        }
    }
    
    companion object {
        private val TAG = StcHistoryService::class.java.simpleName
    }
}
