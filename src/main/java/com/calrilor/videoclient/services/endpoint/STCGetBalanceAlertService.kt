/*
 * Retrieves the Text Connect balance alert setting. getBalanceAlert formats the TEXT_CONNECT
 * account ID into the TEXT_CONNECT_GET_BALANCE_ALERT URL and sends a default BaseRequest with this
 * service as listener. The overridden pass reduces the result list to its first entry for the
 * abstract pass(Result?). A non-zero error code goes to fail, which shows the error using the
 * context saved by getBalanceAlert.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.textconnect.balance.Result
import com.calrilor.videoclient.domain.textconnect.balance.STCGetBalanceAlertResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * Retrieve the balance alert.
 */
abstract class STCGetBalanceAlertService : EndpointListener<STCGetBalanceAlertResponse>() {

    private val TAG = STCGetBalanceAlertService::class.java.simpleName

    private lateinit var mContext: Context

    override fun fail(response: STCGetBalanceAlertResponse) {
        showEndpointError(mContext, response)
    }

    override fun pass(response: STCGetBalanceAlertResponse) {
        // With error code 0, there are four outcomes. A null list or a null first entry calls
        // nothing, and an empty list calls pass(null). Otherwise the first entry is passed and any
        // later entries are ignored.
        if(response.errorCode == 0) {
            val resultList = response.resultList
            if (resultList != null) {
                if (!resultList.isEmpty()) {
                    val result = resultList[0]
                    if (result != null) {
                        pass(result)
                    }
                }
                else {
                    pass(null)
                }
            }
        }
        else {
            fail(response)
        }
    }

    fun getBalanceAlert(context: Context, progressBar: ProgressBar?) {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
        if (contactInfo == null) {
            // Returns before mContext is set and without sending anything, so no callback follows.
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        mContext = context
        val endpoint = EndpointHandler.Endpoint.TEXT_CONNECT_GET_BALANCE_ALERT

        val endpointUrl = endpoint.endpoint
                .replace("{accountId}", serviceProduct.accountId.toString())

        val request = BaseRequest()
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        handler.setRequestUrl(endpointUrl)
        handler.getEndpoint(endpoint, progressBar, this)
    }

    abstract fun pass(result: Result?)
}
