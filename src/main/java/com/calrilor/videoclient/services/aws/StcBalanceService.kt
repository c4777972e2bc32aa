/*
 * Fetches the feature cost for a contract and site from AppSync and exposes it as a suspend call.
 * The query is sent once AWSClientFactory hands over a client, always from the network, and the
 * Apollo callback resumes the coroutine with the parsed result.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.google.gson.Gson
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.calrilor.aws.GetFeatureCostQuery
import com.calrilor.videoclient.appsync.ApolloCallback
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.domain.textconnect.GetFeatureCostResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class StcBalanceService {

    private val TAG = StcBalanceService::class.java.simpleName

    suspend fun getFeatureCost(context: Context, contractId: String, siteId: String) : StcBalanceService.Return?
            = suspendCoroutine { cont ->

        val callBack = object : ApolloCallback<GetFeatureCostQuery.Data>(context) {
            override fun onResponse(response: Response<GetFeatureCostQuery.Data>) {
                super.onResponse(response)
                // The cost field holds JSON text. If it is missing, Gson yields null for null
                // input, so the caller gets a Return whose cost is null rather than a null Return.
                val costResponse = response.data()?.featureCost?.cost()
                try {
                    val cost =
                        Gson().fromJson(costResponse, GetFeatureCostResponse::class.java)
                    cont.resume(Return(cost))
                } catch (e: Exception) {
                    // A null Return means either that the JSON could not be parsed or that the
                    // request failed.
                    cont.resume(null)
                }
            }

            override fun onFailure(e: ApolloException) {
                super.onFailure(e)
                cont.resume(null)
            }
        }
        // run returns the builder from the last setter, so build is called later, inside the
        // client callback.
        val query = GetFeatureCostQuery.builder().run {
            this.contractId(contractId)
            this.siteId(siteId)
        }

        val factoryCallback = object : AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {
                client.query(query.build()).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                    .enqueue(callBack)

            }
        }
        AWSClientFactory.getInstance(context, factoryCallback)
    }

    inner class Return(val cost: GetFeatureCostResponse?)

}
