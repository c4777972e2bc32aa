/*
 * Completes the contact load started by ContactInfoService by fetching service products into the
 * given ContactInfo. On error code 0 it stores the product list, fills a missing video account id
 * from a VIDEO_VISIT product, publishes the ContactInfo through GlobalDataUtil and then calls
 * callback1. On failure it shows the endpoint error and calls callback2. execute must run first,
 * because it sets the lateinit context and contactInfo that both callbacks read.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.domain.ContactProductsResponse
import com.calrilor.videoclient.domain.ContactRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class ContactProductsService : EndpointListener<ContactProductsResponse>() {
    private var callback: SimpleCallback? = null
    private lateinit var contactInfo: ContactInfo
    private lateinit var localContext: Context
    private val TAG = ContactProductsService::class.java.simpleName

    /**
     * The response is nullable here and is passed on to showEndpointError as is.
     */
    override fun fail(response: ContactProductsResponse?) {
        LogUtil.debug(this.TAG, "ContactProducts Fail!")
        showEndpointError(this.localContext, response)
        val simpleCallback = this.callback
        if (simpleCallback != null) {
            simpleCallback.callback2()
        }
    }

    override fun pass(response: ContactProductsResponse) {
        LogUtil.debug(this.TAG, "ContactProducts Completed!")
        if (response.errorCode == 0) {
            // The ContactInfo object from the caller is changed in place, so anyone else holding a
            // reference to it sees the new products.
            this.contactInfo.serviceProducts = response.resultList
            // The fallback runs only when no video account id is set, so an id that is already
            // present is never overwritten.
            if (this.contactInfo.getVideoAccountId() == null) {
                LogUtil.debug(this.TAG, "pSoftUid is null, checking for VV product")
                val product = this.contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT)
                if (product != null) {
                    val accountId = product.getAccountId()
                    LogUtil.debug(this.TAG, "Found VV product with accountId=" + accountId)
                    // The numeric account id is stored as a string. For example, an accountId of
                    // 42 becomes "42".
                    this.contactInfo.videoAccountId = "" + accountId
                }
            }

            // The ContactInfo is published globally before callback1 runs, so code reacting to the
            // callback can read it from GlobalDataUtil.
            val globalData = GlobalDataUtil.getInstance(this.localContext)
            globalData.contactInfo = this.contactInfo
            val simpleCallback = this.callback
            if (simpleCallback != null) {
                simpleCallback.callback1()
                return
            }
            return
        }
        fail(response)
    }

    /**
     * The request is sent as given, and contactInfo is the object that pass will fill in.
     */
    fun execute(context: Context, request: ContactRequest, contactInfo: ContactInfo, progressBar: View?, cb: SimpleCallback?) {
        this.localContext = context
        this.contactInfo = contactInfo
        this.callback = cb
        val handler = EndpointHandler(context)
        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.CONTACT_PRODUCTS, progressBar, this)
    }
}
