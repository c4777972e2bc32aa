package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View

import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.svv.VisitorDetailPhotosRequest
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * Service for updating visitor details and photos.
 */
abstract class SVCVisitorDetailsUpdateService : EndpointListener<BaseResponse>() {
    /**
     * The tag is kept private to this class through the private companion object.
     */
    private companion object {
        private val TAG = SVCVisitorDetailsUpdateService::class.java.simpleName
    }

    /**
     * Sends the visitor detail photos request.
     * 
     * @param context Application context
     * @param request Visitor detail photos request containing visitor information
     * @param view Optional view for UI feedback during the call
     */
    fun execute(
        context: Context,
        request: VisitorDetailPhotosRequest,
        view: View?
    ) {
        // A new handler is built for each call. The request is assigned before getEndpoint, so it
        // is in place when the endpoint is called.
        EndpointHandler(context).apply {
            this.request = request
            getEndpoint(
                EndpointHandler.Endpoint.SVV_VISITOR_DETAIL_PHOTOS,
                view,
                this@SVCVisitorDetailsUpdateService
            )
        }
    }
}
