/*
 * Fetches one eMessage inmate record. It formats the account, facility and inmate IDs into the
 * EMESSAGE_INMATE URL and sends a default BaseRequest through EndpointHandler, with this service
 * as the listener. Subclasses receive the result through the listener callbacks, and no fail
 * handling is added here.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.activity.emessage.EmVideogramActivity
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.emessage.EmInmateResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

/**
 * This is the eMessage Inmate endpoint service. Override {@link #pass(EmInmateResponse)} to handle a success response.
 */
abstract class EmInmateService : EndpointListener<EmInmateResponse>() {

    /**
     * Set on each execute call; the property is lateinit, so reading it before the first execute
     * would throw.
     */
    private lateinit var localContext: Context

    fun execute(context: Context, facilityId: String, inmateId: String, progressBar: View?) {
        localContext = context

        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo
        // Without contact info, no request is sent and no listener callback runs, so the caller
        // gets neither pass nor fail.
        if (contactInfo == null) {
            LogUtil.error(EmVideogramActivity.TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val accountId = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE).accountId
        val emInmate = BaseRequest()
        val handler = EndpointHandler(context)
        handler.setRequest(emInmate)
        // The three IDs fill the endpoint template's format placeholders in this order: account,
        // facility, inmate.
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_INMATE.endpoint, accountId, facilityId, inmateId))
        handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_INMATE, progressBar, this)
    }
}
