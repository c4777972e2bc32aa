/*
 * Loads the facility list for a product. getFacilities picks an endpoint from the account type and
 * sends the caller's request through EndpointHandler, with this service as listener. The
 * overridden pass(response) checks the response: a non-null response with error code 0 is narrowed
 * to its result list and handed to the abstract pass(List). A null or non-zero response goes to
 * fail, which shows the error using the context saved by getFacilities.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.FacilitySiteResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.facility.FacilityAdd
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.LogUtil

/**
 * A service to retrieve the facilities associated with a product
 */
abstract class FacilitiesService : EndpointListener<FacilitySiteResponse>() {

    private val TAG = FacilitiesService::class.java.simpleName

    private lateinit var facilitiesContext: Context

    /**
     * Get facilities using the default sites endpoint
     */
    fun getFacilities(context: Context, request: BaseRequest, progressBar: ProgressBar?) {
        // Passing a null type makes getFacilitiesEndpoint choose FINDINMATE_SITES.
        getFacilities(context, null, request, progressBar)
    }

    abstract fun pass(facilities: List<FacilityAdd>)

    override fun fail(response: FacilitySiteResponse?) {
        showEndpointError(facilitiesContext, response)
    }

    override fun pass(response: FacilitySiteResponse?) {
        if (response != null && response.errorCode == 0) {
            val facilities = response.resultList
            pass(facilities)
        }
        else {
            fail(response)
        }
    }

    /**
     * Get facilities for Text Connect or the default product
     */
    fun getFacilities(context: Context, type: LegacyAccountType?, request: BaseRequest, progressBar: ProgressBar?) {
        facilitiesContext = context

        val endpoint = getFacilitiesEndpoint(type)
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        // The whole request is written to the debug log through its toString.
        LogUtil.debug(TAG, request.toString())
        handler.getEndpoint(endpoint, progressBar, this)
    }

    private fun getFacilitiesEndpoint(type: LegacyAccountType?): EndpointHandler.Endpoint {
        // Enum constants are singletons, so identity matches equality. Null and every other type,
        // for example EMESSAGE, fall through to FINDINMATE_SITES.
        if (type === LegacyAccountType.TEXT_CONNECT) {
            return EndpointHandler.Endpoint.FINDINMATE_SITES_TEXTCONNECT
        }

        return EndpointHandler.Endpoint.FINDINMATE_SITES
    }
}
