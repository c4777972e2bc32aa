/*
 * Stand-in for the AWS AppSync client's subscription call
 * (com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall), which no registry serves.
 * See AWSAppSyncClient for the wire convention (the stand-in polls).
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public interface AppSyncSubscriptionCall<T> {

    /**
     * Starts listening. Each event reaches onResponse on the main thread; a failure reaches
     * onFailure and ends the subscription.
     */
    void execute(Callback<T> callback);

    /**
     * Stops listening. No callback follows.
     */
    void cancel();

    boolean isCanceled();

    interface Callback<T> {
        void onResponse(Response<T> response);

        void onFailure(ApolloException e);

        void onCompleted();
    }
}
