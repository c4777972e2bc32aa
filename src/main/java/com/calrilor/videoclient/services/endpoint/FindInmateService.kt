package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitSearchInmateResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.LogUtil

/**
 * This endpoint is used to Find Inmates information.
 * You need to call {@link #getInmates} first, and override {@link #pass(InmateDebitSearchInmateResponse)} to handle the response.
 */
abstract class FindInmateService : EndpointListener<InmateDebitSearchInmateResponse>() {

    private val TAG = FindInmateService::class.java.simpleName

    private lateinit var inmatesContext: Context

    /**
     * Get inmates for FFIC, Text Connect or the default product
     */
    fun getInmates(context: Context, type: LegacyAccountType?, request: BaseRequest, progressBar: ProgressBar?) {
        // fail on this listener reads this context, so it is set before the request goes out.
        inmatesContext = context

        val endpoint = getInmatesEndpoint(type)
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        LogUtil.debug(TAG, request.toString())
        handler.getEndpoint(endpoint, progressBar, this)
    }

    private fun getInmatesEndpoint(type: LegacyAccountType?) : EndpointHandler.Endpoint{
        // FFIC is checked first, then Text Connect; null or any other type uses the default inmate
        // search endpoint.
        if (type === LegacyAccountType.FFIC) {
            return EndpointHandler.Endpoint.FFIC_SEARCHINMATE
        }
        return if (type === LegacyAccountType.TEXT_CONNECT) {
            EndpointHandler.Endpoint.FINDINMATE_SEARCHINMATE_TEXTCONNECT
        } else EndpointHandler.Endpoint.FINDINMATE_SEARCHINMATE
    }
}
