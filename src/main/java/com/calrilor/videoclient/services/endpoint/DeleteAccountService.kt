/*
 * Deletes the current contact's account. The contact id is taken from the ContactInfo held in
 * GlobalDataUtil and formatted into the delete URL. execute stores the context that fail uses, and
 * subclasses handle success.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.R
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil

abstract class DeleteAccountService : EndpointListener<BaseResponse>() {
    private lateinit var localContext: Context

    override fun fail(response: BaseResponse?) {
        // The response is ignored, and every failure shows the same fixed delete-account notice
        // title and text.
        showEndpointError(this.localContext, null, R.string.settings_security_page_delete_account_notice_popup_title, R.string.settings_security_page_delete_account_notice_popup_text)
    }

    fun execute(context: Context, progressBar: View?) {
        this.localContext = context
        // This reads the global contactInfo, which ContactProductsService sets after a successful
        // load, so a contact must already be loaded.
        val contactId = GlobalDataUtil.getInstance(context).contactInfo.contactId
        val handler = EndpointHandler(context)
        // The contact id is converted to a string before it is substituted into the endpoint
        // template.
        val url = String.format(EndpointHandler.Endpoint.CONTACT_DELETE.endpoint, contactId.toString())
        handler.requestUrl = url
        val request = BaseRequest()
        handler.request = request
        handler.getEndpoint(EndpointHandler.Endpoint.CONTACT_DELETE, progressBar, this)
    }
}
