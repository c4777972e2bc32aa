/*
 * Submits a product payment request to PRODUCT_PROCESSPAYMENT through EndpointHandler, with this
 * service as listener. No context is stored and fail is not overridden here, so subclasses decide
 * how success and failure are handled.
 */
package com.calrilor.videoclient.services.endpoint

import android.content.Context
import android.view.View
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentResponse
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointListener

/**
 * The endpoint for processing payments for products, using PRODUCT_PROCESSPAYMENT.
 */
abstract class ProductProcessPaymentService : EndpointListener<ProductPaymentResponse>() {

    fun execute(context: Context, request: ProductPaymentRequest, progressBar: View?) {
        val handler = EndpointHandler(context)
        handler.setRequest(request)
        handler.getEndpoint(EndpointHandler.Endpoint.PRODUCT_PROCESSPAYMENT, progressBar, this)
    }
}
