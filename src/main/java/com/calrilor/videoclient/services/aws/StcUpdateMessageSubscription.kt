/*
 * Keeps one live AppSync subscription for text-message updates on a given contact and passes each
 * updated message to a Callback supplied by the caller. create first checks that contact info is
 * loaded and cancels any earlier subscription that is still active. It then asks AWSClientFactory
 * for a client and subscribes once that client is ready. The subscription call is kept in a field
 * so that cancel, or the next create, can stop it. Each response is unwrapped down to its
 * TextMessage fragment, and only a fully present chain reaches the callback.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.calrilor.aws.OnUpdateTextMessageWithContactIdSubscription
import com.calrilor.aws.fragment.TextMessage
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

class StcUpdateMessageSubscription {

    private val TAG = StcUpdateMessageSubscription::class.java.simpleName

    /**
     * Receives updated messages from the response handler, once for each response that carries a
     * TextMessage fragment.
     */
    interface Callback {
        fun triggered(message: TextMessage)
    }

    /**
     * Holds the latest subscription call; it stays null until the client-ready callback first
     * assigns it, so calling cancel before then does nothing.
     */
    private var updateMessageSubscriptionWatcher: AppSyncSubscriptionCall<OnUpdateTextMessageWithContactIdSubscription.Data>? = null

    fun cancel() {
        updateMessageSubscriptionWatcher?.cancel()
    }

    fun create(context: Context, contactId: String, callback: Callback) {

        // Without loaded contact info the method logs and returns, so no subscription is made and
        // the callback never fires.
        if (GlobalDataUtil.getInstance(context).contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            return
        }

        // notification subscription response handler
        val subscribeCallback = object : AppSyncSubscriptionCall.Callback<OnUpdateTextMessageWithContactIdSubscription.Data> {
            override fun onCompleted() {            }

            override fun onFailure(e: ApolloException) {            }

            override fun onResponse(response: Response<OnUpdateTextMessageWithContactIdSubscription.Data>) {
                // Every level is nullable, and a missing data, update or fragment at any step
                // drops that response without a callback.
                response.data()?.let {
                    it.onUpdateTextMessageWithContactId()?.let {
                        it.fragments()?.textMessage()?.let() {
                            callback.triggered(it)
                        }
                    } }
            }
        }

        // build subscription request
        val subscribe = OnUpdateTextMessageWithContactIdSubscription.builder()
            .contactId(contactId).build()

        // Stops the earlier subscription before a new one replaces the field, so one instance does
        // not keep delivering updates for two contacts.
        if (updateMessageSubscriptionWatcher != null && !updateMessageSubscriptionWatcher!!.isCanceled) {
            // cancel current subscription watcher
            updateMessageSubscriptionWatcher!!.cancel()
        }

        AWSClientFactory.getInstance(context, object: AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {
                // subscribe to events for callback
                updateMessageSubscriptionWatcher = client.subscribe(subscribe)
                updateMessageSubscriptionWatcher?.execute(subscribeCallback)
            }
        })

    }
}
