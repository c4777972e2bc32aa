/*
 * Declares the calls that callers make to subscribe, unsubscribe, pass responses to and cancel
 * subscriptions, each keyed by a SubscriptionOperation. Implementations decide the behaviour; the
 * unconfigured one ignores everything except cancelAll, which throws.
 */
package app.subscription;

import operation.SubscriptionOperation;

import response.ResponseCallback;

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.amazonaws.mobileconnectors.appsync.subscription.SubscriptionResponse;

import java.util.List;

/**
 * an object that manages subscriptions
 */
public interface SubscriptionManager {

    void subscribe(
            SubscriptionOperation subscription,
            AppSyncSubscriptionCall.Callback onActionCompleted
    );

    void unsubscribe(
            SubscriptionOperation subscription,
            AppSyncSubscriptionCall.Callback onActionCompleted
    );

    /**
     * items is a raw List, so its element type is unchecked at compile time.
     */
    void onResponse(
            SubscriptionOperation subscription,
            List items,
            SubscriptionResponse response,
            ResponseCallback callback
    );

    void cancelAll(SubscriptionOperation handle);

}
