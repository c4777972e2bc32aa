package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar

import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.FacilityStateResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.facility.State
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.LogUtil

/**
 * Service to get states.
 */
abstract class StatesService : EndpointListener<FacilityStateResponse>() {
    /**
     * Both getStates and getStatesForCountry assign this before the request is sent. fail reads
     * it, so it must be set first.
     */
    private lateinit var statesContext: Context

    /**
     * Retrieves states without specific account type.
     * 
     * @param context Application context
     * @param request Request object
     * @param progressBar Optional progress bar for UI feedback
     */
    fun getStates(context: Context, request: BaseRequest, progressBar: ProgressBar?) {
        // A null type selects the general FACILITYSTATE endpoint.
        getStates(context, null, request, progressBar)
    }

    /**
     * Shows the endpoint error.
     * 
     * @param response Nullable state response
     */
    override fun fail(response: FacilityStateResponse?) {
        // The response may be null when pass received none, and it is forwarded as is.
        showEndpointError(statesContext, response)
    }

    /**
     * Retrieves states for a specific legacy account type.
     * 
     * @param context Application context
     * @param type Optional account type for specialized state retrieval
     * @param request Request object
     * @param progressBar Optional progress bar for UI feedback
     */
    fun getStates(
        context: Context,
        type: LegacyAccountType?,  // This can be null
        request: BaseRequest,
        progressBar: ProgressBar?
    ) {
        // The context is stored before the handler starts, so fail can show errors for this call.
        statesContext = context
        
        val endpoint = getStatesEndpoint(type)
        
        EndpointHandler(context).apply {
            this.request = request
            LogUtil.debug(TAG, request.toString())
            getEndpoint(endpoint, progressBar, this@StatesService)
        }
    }

    /**
     * Handles successful response.
     * 
     * @param response Nullable state response
     */
    override fun pass(response: FacilityStateResponse?) {
        // Only a non-null response with errorCode 0 counts as success. Anything else, including
        // null, goes to fail.
        if (response != null && response.errorCode == 0) {
            pass(response.resultList)
        } else {
            fail(response)
        }
    }

    /**
     * Determines the appropriate endpoint based on account type.
     * 
     * @param type Optional legacy account type
     * @return Endpoint to call
     */
    private fun getStatesEndpoint(type: LegacyAccountType?): Endpoint {
        return when {
            // Only TEXT_CONNECT has its own endpoint. Null and every other type use FACILITYSTATE.
            type == LegacyAccountType.TEXT_CONNECT -> Endpoint.FACILITYSTATE_TEXTCONNECT
            else -> Endpoint.FACILITYSTATE
        }
    }

    /**
     * Retrieves states for a specific country.
     * 
     * @param context Application context
     * @param country String representing the country code
     * @param progressBar Optional progress bar for UI feedback
     */
    fun getStatesForCountry(context: Context, country: String, progressBar: ProgressBar?) {
        statesContext = context
        
        val endpointStr = Endpoint.STATES_FOR_COUNTRY.endpoint
        
        EndpointHandler(context).apply {
            request = BaseRequest()
            // The endpoint string is a format pattern, and the country code is filled into it to
            // build the URL for this call.
            setRequestUrl(endpointStr.format(country))
            LogUtil.debug(TAG, request.toString())
            getEndpoint(Endpoint.STATES_FOR_COUNTRY, progressBar, this@StatesService)
        }
    }

    /**
     * Abstract success handler method.
     * 
     * @param resultList List of states
     */
    abstract fun pass(resultList: List<State>)

    companion object {
        /**
         * Logger tag.
         */
        private val TAG = StatesService::class.java.simpleName
    }
}
