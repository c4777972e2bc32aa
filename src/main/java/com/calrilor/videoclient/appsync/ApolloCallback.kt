package com.calrilor.videoclient.appsync

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.calrilor.videoclient.utils.LogUtil

abstract class ApolloCallback<T>(private var context: Context) : ApolloCall.Callback<T>() {
    /**
     * Callback class for receiving information from the API calls.
     */

    /**
     * Static variables.
     */
    private val TAG = ApolloCallback::class.java.simpleName

    /**
     * Sends a broadcast for a generic error.
     *
     * @param context Instance of the application context.
     */
    private fun genericError(context: Context) {
        val intent = Intent(AWSClientFactory.BROADCAST_APOLLO_ERROR)
            .putExtra(AWSClientFactory.EXTRA_GENERIC_ERROR, true)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        LogUtil.debug(AWSClientFactory.TAG, "Error from aws")
    }

    /**
     * Should be the first stop for an error response to go.
     *
     * @param e The error of the call.
     */
    override fun onFailure(e: ApolloException) {
        // Handle HTTP errors here
        if (e is ApolloHttpException) {
            val apolloHttpException = e as? ApolloHttpException
            // A 401 goes to the token-invalid broadcast instead. The return makes sure only one
            // broadcast is sent per failure.
            if (apolloHttpException?.code() == 401) {     // 401 = HTTP response for expired/invalid token
                AWSClientFactory.tokenInvalid(context)
                return
            }
        }
        // Every other failure raises the generic error, including non-HTTP ones with no status
        // code.
        genericError(context)
    }

    /**
     * Should be the second stop for a response.
     *
     * @param response The GraphQL response. Any errors in it are reported as a generic error.
     */
    override fun onResponse(response: Response<T>) {
        // A response that carries GraphQL errors counts as a failure even if it also has data. A
        // clean response sends nothing.
        if (response.hasErrors())
            genericError(context)
    }
}
