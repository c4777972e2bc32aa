/*
 * Starts a two-step contact load: it requests contact info and, on error code 0, passes the same
 * request and the returned result to ContactProductsService. The stored context, request, progress
 * bar and callback carry over into that second call. The caller's SimpleCallback therefore hears
 * callback1 only after both steps succeed, and it hears callback2 when either step fails.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.domain.ContactInfoResponse
import com.calrilor.videoclient.domain.ContactRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.LogUtil

class ContactInfoService : EndpointListener<ContactInfoResponse>() {
    private var callback: SimpleCallback? = null
    private lateinit var localContext: Context
    private var progressBar: View? = null
    private lateinit var request: ContactRequest
    private val TAG = ContactInfoService::class.java.simpleName

    /**
     * The error is shown first, and then callback2 reports the failure to the caller if a callback
     * was given.
     */
    override fun fail(response: ContactInfoResponse) {
        LogUtil.debug(this.TAG, "ContactInfo Fail!")
        showEndpointError(this.localContext, response)
        val simpleCallback = this.callback
        if (simpleCallback != null) {
            simpleCallback.callback2()
        }
    }

    /**
     * A reply with a nonzero code counts as a failure even though it arrived through pass.
     */
    override fun pass(response: ContactInfoResponse) {
        LogUtil.debug(this.TAG, "ContactInfo Completed!")
        if (response.errorCode == 0) {
            val service = ContactProductsService()
            // The caller's callback is passed along and not called here, so success is reported by
            // ContactProductsService.
            service.execute(this.localContext, this.request, response.result, this.progressBar, this.callback)
        } else {
            fail(response)
        }
    }

    /**
     * All arguments are kept in fields because pass needs them later to start the products
     * request.
     */
    fun execute(context: Context, request: ContactRequest, progress: View?, cb: SimpleCallback?) {
        this.localContext = context
        this.request = request
        this.progressBar = progress
        this.callback = cb
        val handler = EndpointHandler(context)
        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.CONTACT, this.progressBar, this)
    }
}
