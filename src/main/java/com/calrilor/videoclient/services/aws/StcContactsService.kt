/*
 * Opens a suspend call that fetches the ConsumerData records linked to the signed-in contact by
 * running ListIncarceratesByContactIdQuery over AppSync. The contact id is read from the
 * GlobalDataUtil contact info. The Apollo callback result is bridged to the coroutine through
 * suspendCoroutine, so the caller resumes with a list on a response. It resumes with null when the
 * contact info is missing or the request fails.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.calrilor.aws.ListIncarceratesByContactIdQuery
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.appsync.ApolloCallback
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object StcContactsService {
    private val TAG: String = StcContactsService::class.java.simpleName

    /**
     * An empty list and null mean different things here: null comes only from missing contact info
     * or a failed request. A response without items yields an empty list.
     */
    suspend fun getContacts(context:Context): ArrayList<ConsumerData>? {
        return suspendCoroutine { cont ->
            val contactInfo = GlobalDataUtil.getInstance(context).contactInfo

            if(contactInfo == null) {
                LogUtil.debug(TAG,"ERROR: Contact info is now null, user needs to relogin")
                cont.resume(null)
                // Leaves the lambda so that no query is sent, because the continuation has already
                // been resumed with null.
                return@suspendCoroutine
            }

            val listCallback = object : ApolloCallback<ListIncarceratesByContactIdQuery.Data>(context) {
                override fun onFailure(e: ApolloException) {
                    super.onFailure(e)
                    cont.resume(null)
                }

                override fun onResponse(response: Response<ListIncarceratesByContactIdQuery.Data>)  {
                    super.onResponse(response)
                    val consumerDataList = ArrayList<ConsumerData>()

                    // Collects each item's consumerData fragment. If the data, the list or its
                    // items are null, the list stays empty. For example, a response whose list has
                    // no items resumes the caller with a list of size 0.
                    response.data()?.listIncarceratesByContactId()?.items()?.let {
                        for (item in it) {
                            consumerDataList.add(item.fragments().consumerData())
                        }
                    }

                    cont.resume(consumerDataList)
                }
            }

            val query: ListIncarceratesByContactIdQuery = ListIncarceratesByContactIdQuery.builder()
                    .contactId(contactInfo.contactId.toString())
                    .build()

            AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
                override fun ready(client: AWSAppSyncClient) {
                    // NETWORK_ONLY bypasses the AppSync cache, so each call asks the server rather
                    // than returning earlier results.
                    client.query(query)
                            .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                            .enqueue(listCallback)
                }
            })
        }
    }
}
