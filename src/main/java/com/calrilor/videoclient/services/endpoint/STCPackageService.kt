/*
 * Loads the Text Connect packages offered at a facility. getPackage builds an STCPackagesRequest
 * from the account and facility IDs and sends it to TEXT_CONNECT_PACKAGES, with this service as
 * listener. The overridden pass unwraps a successful response's result into the abstract
 * pass(Result). A non-zero error code goes to fail, which shows the error using the saved context.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.widget.ProgressBar
import com.calrilor.videoclient.domain.textconnect.Result
import com.calrilor.videoclient.domain.textconnect.STCPackagesRequest
import com.calrilor.videoclient.domain.textconnect.STCPackagesResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * A service to collect packages available for sale at a facility.
 */
abstract class STCPackageService : EndpointListener<STCPackagesResponse>() {

    private lateinit var packageContext: Context

    override fun fail(response: STCPackagesResponse) {
        showEndpointError(packageContext, response)
    }

    override fun pass(response: STCPackagesResponse) {
        // A zero error code with a null result calls neither pass nor fail.
        if(response.errorCode == 0) {
            val result = response.result
            if (result != null) {
                pass(result)
            }
        }
        else {
            fail(response)
        }
    }

    fun getPackage(context: Context, accountId: String, facilityId: String, progressBar: ProgressBar?) {
        packageContext = context
        val request = STCPackagesRequest(accountId, facilityId)
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        handler.getEndpoint(EndpointHandler.Endpoint.TEXT_CONNECT_PACKAGES, progressBar, this)
    }

    abstract fun pass(result: Result)
}
