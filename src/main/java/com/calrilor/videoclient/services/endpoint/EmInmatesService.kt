/*
 * Requests one page of the eMessage inmate list for the account in the stored contact info.
 * execute builds an EmInmatesRequest with the type code, page number and a fixed count, formats
 * the account ID into the EMESSAGE_INMATES URL, and hands the request to EndpointHandler with this
 * service as listener. Failures are shown through showEndpointError, using the context that
 * execute saved.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.activity.emessage.EmVideogramActivity
import com.calrilor.videoclient.domain.emessage.EmInmatesRequest
import com.calrilor.videoclient.domain.emessage.EmInmatesResponse
import com.calrilor.videoclient.domain.emessage.EmType
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * This endpoint requests the list of eMessage inmates for the user's account.
 */
abstract class EmInmatesService : EndpointListener<EmInmatesResponse>() {

    companion object

    private lateinit var localContext: Context

    /**
     * Request a page of inmates for the given eMessage type.
     */
fun execute(context: Context, emType: EmType, page: Int,  progressBar: View?) {
localContext = context

val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
if (contactInfo == null) {
LogUtil.error(EmVideogramActivity.TAG, "ERROR: Contact info is now null, user needs to relogin")
return
}

val accountId = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE).accountId
val emRequest = EmInmatesRequest()
emRequest.requestType = emType.type
emRequest.page = page
// Page size is fixed at ten, so callers move through results by changing page, not count.
emRequest.count = 10

val handler = EndpointHandler(context)
handler.setRequest(emRequest)
handler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_INMATES.endpoint, accountId))
handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_INMATES, progressBar, this)
}

/**
 * Reads localContext, which only execute sets; a fail before any execute would throw because the
 * property is lateinit.
 */
override fun fail(response: EmInmatesResponse?) {
showEndpointError(localContext, response)
}
}
