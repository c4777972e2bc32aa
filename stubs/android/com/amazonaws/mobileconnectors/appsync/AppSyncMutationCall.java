/*
 * Stand-in for the AWS AppSync client's mutation call (com.amazonaws.mobileconnectors.appsync.AppSyncMutationCall),
 * which no registry serves. See AWSAppSyncClient for the wire convention.
 */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.ApolloCall;

public interface AppSyncMutationCall<T> {

    /**
     * Sends the mutation in the background and answers the callback on the main thread.
     */
    void enqueue(ApolloCall.Callback<T> callback);
}
