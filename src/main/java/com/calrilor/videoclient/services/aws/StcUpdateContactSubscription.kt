/*
 * Keeps one AppSync subscription that reports updates to ConsumerData records for a given contact
 * id and passes each updated record to a caller-supplied Callback. A single watcher field ties the
 * methods together. create cancels the stored subscription if it is still active and requests a
 * client from AWSClientFactory, and the new call is stored when that client is ready. cancel then
 * stops the stored call. Without global contact info, create returns before subscribing.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.calrilor.aws.OnUpdateConsumerDataWithContactIdSubscription
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class StcUpdateContactSubscription {
    private val TAG: String = StcUpdateContactSubscription::class.java.simpleName

    /**
     * Stays null until the first ready client in create assigns it. Each create replaces it, and
     * cancel does not reset it.
     */
    private var updateContactSubscriptionWatcher: AppSyncSubscriptionCall<OnUpdateConsumerDataWithContactIdSubscription.Data>? = null

    interface Callback {
        fun triggered(consumerData: ConsumerData)
    }

    /**
     * The stored contact info must be present, but the subscription itself filters on the
     * contactId passed in.
     */
    fun create(context: Context, contactId: String, callback: Callback) {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo

        if(contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val subscribeCallback = object : AppSyncSubscriptionCall.Callback<OnUpdateConsumerDataWithContactIdSubscription.Data> {
            override fun onFailure(e: ApolloException) {
            }

            override fun onResponse(response: Response<OnUpdateConsumerDataWithContactIdSubscription.Data>) {
                // Responses without data, without the update payload or without its consumerData
                // fragment never reach the callback.
                response.data()?.onUpdateConsumerDataWithContactId()?.fragments()?.consumerData()?.let{
                    callback.triggered(it)
                }
            }

            override fun onCompleted() {
            }
        }

        val subscribe: OnUpdateConsumerDataWithContactIdSubscription = OnUpdateConsumerDataWithContactIdSubscription
                .builder()
                .contactId(contactId)
                .build()

        val subscription = updateContactSubscriptionWatcher

        // Cancelling first means a second create does not leave the subscription stored by the
        // first one running.
        if (subscription != null && !subscription.isCanceled) {
            subscription.cancel()
        }

        AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {
                updateContactSubscriptionWatcher = client.subscribe(subscribe)
                updateContactSubscriptionWatcher?.execute(subscribeCallback)
            }
        })
    }

    /**
     * Does nothing when create has not yet stored a subscription.
     */
    fun cancel() {
        updateContactSubscriptionWatcher?.cancel()
    }
}
