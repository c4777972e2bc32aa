package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.SiteApprovalLevelConfigRequest
import com.calrilor.videoclient.domain.SiteApprovalLevelConfigResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * Service that requests the site approval level configuration for an account.
 */
abstract class SiteApprovalLevelConfigService : EndpointListener<SiteApprovalLevelConfigResponse>() {
    /**
     * Executes the site approval level configuration request.
     * 
     * @param context Application context
     * @param displayId Display identifier for the site
     * @param videoAccountId Video account identifier
     * @param view Optional progress indicator
     */
    fun execute(context: Context, displayId: String, videoAccountId: String, view: View?) {
        val request = SiteApprovalLevelConfigRequest()
        
        request.displayId = displayId
        // The video account id is sent in the request's acctId field.
        request.acctId = videoAccountId
        
        // No context is kept and fail is not overridden here, so error handling is left to the
        // subclass or the listener base.
        val endpointHandler = EndpointHandler(context)
        endpointHandler.request = request
        
        endpointHandler.getEndpoint(
            EndpointHandler.Endpoint.SITEAPPROVALLEVELCONFIG,
            view,
            this
        )
    }
}
