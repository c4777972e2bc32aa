/*
 * Keeps one AppSync subscription that reports newly created ConsumerData records for a given
 * contact id and passes each one to a caller-supplied Callback. The watcher field holds the
 * subscription most recently stored. create cancels it if it is still active, then asks
 * AWSClientFactory for a client, and stores the new call only once that client is ready. cancel
 * stops whichever subscription was stored last. create returns without subscribing when the global
 * contact info is missing.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.calrilor.aws.OnCreateConsumerDataWithContactIdSubscription
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class StcCreateContactSubscription {
    private val TAG: String = StcCreateContactSubscription::class.java.simpleName

    /**
     * Null until a client first becomes ready inside create. It is replaced on each later create
     * and is not cleared by cancel.
     */
    private var createContactSubscriptionWatcher: AppSyncSubscriptionCall<OnCreateConsumerDataWithContactIdSubscription.Data>? = null

    interface Callback {
        fun triggered(consumerData: ConsumerData)
    }

    /**
     * The subscription filters on the contactId argument. The stored contact info is only checked
     * for presence.
     */
    fun create(context: Context, contactId: String, callback: Callback) {
        val contactInfo = GlobalDataUtil.getInstance(context).contactInfo

        if(contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        val subscribeCallback = object : AppSyncSubscriptionCall.Callback<OnCreateConsumerDataWithContactIdSubscription.Data> {
            override fun onFailure(e: ApolloException) {
            }

            override fun onResponse(response: Response<OnCreateConsumerDataWithContactIdSubscription.Data>) {
                // Any response whose data, payload or consumerData fragment is null is dropped
                // without reaching the callback.
                response.data()?.onCreateConsumerDataWithContactId()?.fragments()?.consumerData()?.let {
                    callback.triggered(it)
                }
            }

            override fun onCompleted() {
            }
        }

        val subscribe: OnCreateConsumerDataWithContactIdSubscription = OnCreateConsumerDataWithContactIdSubscription
                .builder()
                .contactId(contactId)
                .build()

        val subscription = createContactSubscriptionWatcher

        // Stops the earlier subscription before a new one is requested, so repeated create calls
        // do not leave an already stored watcher running.
        if (subscription != null && !subscription.isCanceled) {
            subscription.cancel()
        }

        AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {
                createContactSubscriptionWatcher = client.subscribe(subscribe)
                createContactSubscriptionWatcher?.execute(subscribeCallback)
            }
        })
    }

    /**
     * Does nothing if no subscription has been stored yet.
     */
    fun cancel() {
        createContactSubscriptionWatcher?.cancel()
    }
}
