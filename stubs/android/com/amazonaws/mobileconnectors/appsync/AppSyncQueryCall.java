/*
 * Stand-in for the AWS AppSync client's query call (com.amazonaws.mobileconnectors.appsync.AppSyncQueryCall),
 * which no registry serves. See AWSAppSyncClient for the wire convention.
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.fetcher.ResponseFetcher;

public interface AppSyncQueryCall<T> {

    /**
     * The stand-in has no cache, so the fetcher is accepted and every query goes to the network.
     */
    AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher);

    /**
     * Sends the query in the background and answers the callback on the main thread.
     */
    void enqueue(ApolloCall.Callback<T> callback);
}
