/*
 * Loads one page of text messages for a ConsumerData id through ListMessagesByIdQuery, suspending
 * until the AppSync callback answers. The result is a Return that pairs the TextMessage fragments
 * of that page with the server's nextToken. Passing that token into the next getMessages call asks
 * for the following page, and a null token requests from the start.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.calrilor.aws.ListMessagesByIdQuery
import com.calrilor.aws.fragment.TextMessage
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.appsync.ApolloCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class StcMessagesService {
    private val TAG: String = StcMessagesService::class.java.simpleName

    /**
     * Resumes with null only when the request fails. Otherwise it resumes with a Return whose list
     * may be empty and whose nextToken is null if the response holds none.
     */
    suspend fun getMessages(context:Context, consumerDataId: String?, nextToken: String?): Return? {
        return suspendCoroutine { cont ->

            val listCallback = object : ApolloCallback<ListMessagesByIdQuery.Data>(context) {
                override fun onFailure(e: ApolloException) {
                    super.onFailure(e)
                    cont.resume(null)
                }

                override fun onResponse(response: Response<ListMessagesByIdQuery.Data>)  {
                    super.onResponse(response)

                    val textMessageList = ArrayList<TextMessage>()

                    response.data()?.listMessagesById()?.items()?.let {
                        for (item in it) {
                            item.fragments().textMessage().let { textMessage ->
                                textMessageList.add(textMessage)
                            }
                        }
                    }

                    // The nextToken comes from the same response as the items, and the caller
                    // passes it back in to fetch the next page.
                    cont.resume(Return(textMessageList, response.data()?.listMessagesById()?.nextToken()))
                }
            }

            val builder: ListMessagesByIdQuery.Builder = ListMessagesByIdQuery.builder()
                    .consumerDataId(consumerDataId)

            // The token is set only when given, so the first page is requested with no token at
            // all.
            if(nextToken != null) {
                builder.nextToken(nextToken)
            }

            AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
                override fun ready(client: AWSAppSyncClient) {
                    client.query(builder.build())
                            .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                            .enqueue(listCallback)
                }
            })
        }
    }

    /**
     * Because it is declared inner, each Return keeps a reference to the StcMessagesService
     * instance that created it.
     */
    inner class Return(val textMessageList: ArrayList<TextMessage>?, val nextToken: String?)
}
