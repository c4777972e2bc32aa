/*
 * Stand-in for the AWS AppSync client's fetcher constants
 * (com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers), which no registry serves.
 * The stand-in client has no cache and always fetches from the network.
 */
package com.amazonaws.mobileconnectors.appsync.fetcher;

import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.apollographql.apollo.fetcher.ResponseFetcher;

public final class AppSyncResponseFetchers {

    public static final ResponseFetcher NETWORK_ONLY = ApolloResponseFetchers.NETWORK_ONLY;

    private AppSyncResponseFetchers() {
    }
}
