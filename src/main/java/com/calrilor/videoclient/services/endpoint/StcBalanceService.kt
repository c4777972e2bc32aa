package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.textconnect.STCBalanceResponse
import com.calrilor.videoclient.domain.textconnect.StcBalance
import com.calrilor.videoclient.domain.textconnect.StcBalanceRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * Gets the Text Connect message balance as one total plus a count per facility. Unlike
 * STCBalanceService, the balance lines are summed up here before they are handed on.
 */
abstract class StcBalanceService : EndpointListener<STCBalanceResponse>() {

    private val TAG = StcBalanceService::class.java.simpleName

    private lateinit var balanceContext: Context

    override fun fail(response: STCBalanceResponse?) {
        showEndpointError(balanceContext, response)
    }

    /**
     * Only errorCode 0 with a non-null resultList reaches the balance overload; every other
     * combination goes to fail.
     */
    override fun pass(response: STCBalanceResponse) {
        val resultList = response.resultList
        if (response.errorCode == 0 && resultList != null) {
            val balance = StcBalance()
            balance.facilities = resultList.map { balance.Facility(it.facilityId, it.facilityName, it.unitBalance) }
            balance.totalMessageCount = resultList.sumOf { it.unitBalance }
            pass(balance)
        } else {
            fail(response)
        }
    }

    /**
     * A null facilityId asks for the balances of all facilities.
     */
    fun getBalance(context: Context, facilityId: String?, progressBar: ProgressBar?) {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT)

        // Assigned only once a request will actually be sent; fail reads it.
        balanceContext = context
        val endpoint = EndpointHandler.Endpoint.TEXT_CONNECT_BALANCE
        val endpointUrl = endpoint.endpoint
                .replace("{accountId}", serviceProduct.accountId.toString())

        val handler = EndpointHandler(context)
        handler.setRequest(StcBalanceRequest(facilityId))
        handler.setRequestUrl(endpointUrl)
        handler.getEndpoint(endpoint, progressBar, this)
    }

    abstract fun pass(balance: StcBalance)
}
