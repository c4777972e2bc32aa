/*
 * Three methods return at once without touching their arguments or calling any callback, while
 * cancelAll throws IllegalStateException.
 */
package app.subscription;

import operation.SubscriptionOperation;

import response.ResponseCallback;

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.amazonaws.mobileconnectors.appsync.subscription.SubscriptionResponse;

import java.util.List;

/**
 * Dummy {@link SubscriptionManager} used when there is no configuration defined.
 */
public final class UnconfiguredSubscriptionManager implements SubscriptionManager {

    /**
     * Never calls onSubscriptionAction, so a caller waiting on that callback to learn of
     * completion is never notified.
     */
    @Override
    public void subscribe(SubscriptionOperation subscription, AppSyncSubscriptionCall.Callback onSubscriptionAction) {
    }

    @Override
    public void unsubscribe(SubscriptionOperation subscription, AppSyncSubscriptionCall.Callback onSubscriptionAction) {
    }

    @Override
    public void onResponse(
            SubscriptionOperation subscription,
            List items,
            SubscriptionResponse response,
            ResponseCallback responseCallback
    ) {
    }

    @Override
    public void cancelAll(SubscriptionOperation handle) {
        // Throws on every call, so without configuration callers must avoid cancelAll or catch the
        // exception.
        throw new IllegalStateException("Subscription manager is not configured");
    }
}
