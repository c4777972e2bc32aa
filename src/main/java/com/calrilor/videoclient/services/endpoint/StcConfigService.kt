package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar

import com.calrilor.videoclient.domain.textconnect.StcConfig
import com.calrilor.videoclient.domain.textconnect.StcConfigRequest
import com.calrilor.videoclient.domain.textconnect.StcConfigResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener

/**
 * Service to obtain Text Connect configuration.
 */
abstract class StcConfigService : EndpointListener<StcConfigResponse>() {
    /**
     * getConfig sets this before the request goes out. fail reads it and would throw if called
     * earlier.
     */
    private lateinit var configContext: Context

    /**
     * Shows the endpoint error.
     * 
     * @param response The error response
     */
    override fun fail(response: StcConfigResponse) {
        showEndpointError(configContext, response)
    }

    /**
     * Handles the configuration response.
     * 
     * @param response Configuration response
     */
    override fun pass(response: StcConfigResponse) {
        // Only proceed if the result is present and the response is successful
        if (response.errorCode == 0) {
            // A zero errorCode with a missing result still counts as failure, so the abstract pass
            // only ever receives a non-null config.
            response.result?.let { config -> pass(config) } ?: fail(response)
        } else {
            // Any non-zero errorCode goes straight to fail without looking at the result.
            fail(response)
        }
    }

    /**
     * Retrieves Text Connect configuration from the server.
     * 
     * @param context Application context
     * @param firstValue First value of the configuration request
     * @param secondValue Second value of the configuration request
     * @param thirdValue Third value of the configuration request
     * @param progressBar Optional progress bar for UI feedback
     */
    fun getConfig(context: Context,
                  firstValue: String?,
                  secondValue: String?, thirdValue: String?,
                  progressBar: ProgressBar?) {
        configContext = context
        
        // All three values may be null. They are passed to the request unchanged and in this
        // order.
        val request = StcConfigRequest(firstValue, secondValue, thirdValue)
        
        EndpointHandler(context).apply {
            this.request = request
            getEndpoint(Endpoint.TEXT_CONNECT_CONFIG, progressBar, this@StcConfigService)
        }
    }

    /**
     * Abstract method to handle the successful configuration.
     * 
     * @param config Configuration data
     */
    abstract fun pass(config: StcConfig)

    companion object {
        private val TAG = StcConfigService::class.java.simpleName
    }
}
