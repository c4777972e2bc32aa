/*
 * Stand-in for the AWS AppSync Android client (com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
 * and its Builder), which no registry serves. Only the members the app calls are here.
 *
 * It talks plain GraphQL over HTTP to the app's string resource "appsync_endpoint" (the backend
 * stand-in), with no cache (every response fetcher goes to the network). Wire convention:
 *
 *   Query / mutation: POST <appsync_endpoint>
 *     headers  Content-Type: application/json; Authorization: <OIDC token, raw, no "Bearer">
 *              (the header is left out when the auth provider gives no token)
 *     body     {"query": "<operation.queryDocument(), verbatim>",
 *               "operationName": "<operation.name().name()>",
 *               "variables": {...}}            variables written by the operation's own marshaller,
 *                                              null-valued keys kept
 *     reply    HTTP 200 {"data": {...} | null, "errors": [{"message": "..."}, ...]}  (errors optional)
 *              any other HTTP status reaches the callback as ApolloHttpException(code); 401 means the
 *              token is invalid.
 *
 *   Subscription: the same POST, repeated every SUBSCRIPTION_POLL_MILLIS while the call is live,
 *     body     the same members as above plus "cursor": null on the first poll, then the cursor
 *              of the previous reply. The document starts with the keyword "subscription".
 *     reply    HTTP 200 {"cursor": "<opaque>", "events": [{"data": {...}}, ...]}
 *              The first poll (cursor null) registers the listener: answer the current cursor
 *              and no events. Each later poll answers the events published since the cursor it
 *              sent, oldest first, each one shaped like a query reply. A failed poll (network,
 *              HTTP status, unreadable reply) reaches onFailure and ends the subscription.
 *
 * Every callback runs on the main thread.
 */
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.sigv4.OidcAuthProvider;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.exception.ApolloParseException;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import com.apollographql.apollo.internal.json.InputFieldJsonWriter;
import com.apollographql.apollo.internal.json.JsonWriter;
import com.apollographql.apollo.response.OperationResponseParser;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

public class AWSAppSyncClient {

    private static final String TAG = AWSAppSyncClient.class.getSimpleName();

    /** How often a live subscription asks the endpoint for new events. */
    static final long SUBSCRIPTION_POLL_MILLIS = 1000;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** No custom scalar adapters: the app's scalars map to String and Long, which Apollo handles. */
    private static final ScalarTypeAdapters SCALAR_TYPE_ADAPTERS =
            new ScalarTypeAdapters(Collections.emptyMap());

    /** Daemon threads, so a forgotten subscription never keeps the process alive. */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "AppSync");
        thread.setDaemon(true);
        return thread;
    });

    private final OkHttpClient okHttpClient;
    private final String endpoint;
    private final OidcAuthProvider oidcAuthProvider;
    private final Handler mainHandler;

    private AWSAppSyncClient(Builder builder) {
        Context context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        int endpointId = context.getResources().getIdentifier("appsync_endpoint", "string", context.getPackageName());
        if (endpointId == 0) {
            throw new RuntimeException("The string resource appsync_endpoint is missing");
        }
        this.endpoint = context.getString(endpointId);
        this.okHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
        this.oidcAuthProvider = builder.oidcAuthProvider;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
        return new OperationCall<>(query);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation) {
        return new OperationCall<>(mutation);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncSubscriptionCall<T> subscribe(Subscription<D, T, V> subscription) {
        return new PollingSubscriptionCall<>(subscription);
    }

    /**
     * Posts the operation (plus the subscription cursor when withCursor is set) and returns the
     * reply body of a 2xx answer.
     */
    private String post(Operation<?, ?, ?> operation, boolean withCursor, String cursor) {
        Buffer body = new Buffer();
        try {
            JsonWriter writer = JsonWriter.of(body);
            writer.setSerializeNulls(true);
            writer.beginObject();
            writer.name("query").value(operation.queryDocument());
            writer.name("operationName").value(operation.name().name());
            writer.name("variables").beginObject();
            operation.variables().marshaller().marshal(new InputFieldJsonWriter(writer, SCALAR_TYPE_ADAPTERS));
            writer.endObject();
            if (withCursor) {
                writer.name("cursor").value(cursor);
            }
            writer.endObject();
            writer.close();
        } catch (IOException e) {
            throw new ApolloException("Failed to write the request body", e);
        }

        Request.Builder request = new Request.Builder()
                .url(endpoint)
                .header("Accept", "application/json")
                .post(RequestBody.create(JSON, body.readUtf8()));
        String token = oidcAuthProvider != null ? oidcAuthProvider.getLatestAuthToken() : null;
        if (token != null) {
            request.header("Authorization", token);
        }

        try (okhttp3.Response response = okHttpClient.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new ApolloHttpException(response);
            }
            return response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            throw new ApolloNetworkException("Failed to execute http call", e);
        }
    }

    /**
     * Reads one {"data":..., "errors":[...]} reply through the operation's own response mapper.
     */
    private static <D extends Operation.Data, T, V extends Operation.Variables> Response<T> parse(
            Operation<D, T, V> operation, String json) {
        try {
            return new OperationResponseParser<D, T>(operation, operation.responseFieldMapper(), SCALAR_TYPE_ADAPTERS)
                    .parse(new Buffer().writeUtf8(json));
        } catch (Exception e) {
            throw new ApolloParseException("Failed to parse http response", e);
        }
    }

    /**
     * One query or mutation, sent once on enqueue.
     */
    private final class OperationCall<D extends Operation.Data, T, V extends Operation.Variables>
            implements AppSyncQueryCall<T>, AppSyncMutationCall<T> {

        private final Operation<D, T, V> operation;

        OperationCall(Operation<D, T, V> operation) {
            this.operation = operation;
        }

        /**
         * Kept for the callers' sake only: the stand-in has no cache, so every fetch is a network
         * fetch.
         */
        @Override
        public AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher) {
            return this;
        }

        @Override
        public void enqueue(ApolloCall.Callback<T> callback) {
            EXECUTOR.execute(() -> {
                try {
                    Response<T> response = parse(operation, post(operation, false, null));
                    if (callback != null) {
                        mainHandler.post(() -> callback.onResponse(response));
                    }
                } catch (ApolloException e) {
                    Log.w(TAG, operation.name().name() + " failed: " + e.getMessage());
                    if (callback != null) {
                        mainHandler.post(() -> callback.onFailure(e));
                    }
                }
            });
        }
    }

    /**
     * A subscription kept alive by polling the endpoint with a cursor (see the file comment).
     */
    private final class PollingSubscriptionCall<D extends Operation.Data, T, V extends Operation.Variables>
            implements AppSyncSubscriptionCall<T> {

        private final Operation<D, T, V> operation;
        private volatile boolean canceled;
        private ScheduledFuture<?> polling;
        private String cursor;

        PollingSubscriptionCall(Operation<D, T, V> operation) {
            this.operation = operation;
        }

        @Override
        public synchronized void execute(Callback<T> callback) {
            if (polling == null && !canceled) {
                polling = EXECUTOR.scheduleWithFixedDelay(() -> poll(callback), 0,
                        SUBSCRIPTION_POLL_MILLIS, TimeUnit.MILLISECONDS);
            }
        }

        private void poll(Callback<T> callback) {
            if (canceled) {
                return;
            }
            List<Response<T>> responses = new ArrayList<>();
            try {
                JsonObject reply;
                try {
                    reply = JsonParser.parseString(post(operation, true, cursor)).getAsJsonObject();
                } catch (RuntimeException e) {
                    if (e instanceof ApolloException) {
                        throw e;
                    }
                    throw new ApolloParseException("Failed to parse subscription reply", e);
                }
                JsonElement nextCursor = reply.get("cursor");
                cursor = nextCursor == null || nextCursor.isJsonNull() ? null : nextCursor.getAsString();
                JsonElement events = reply.get("events");
                if (events != null && events.isJsonArray()) {
                    for (JsonElement event : events.getAsJsonArray()) {
                        responses.add(parse(operation, event.toString()));
                    }
                }
            } catch (ApolloException e) {
                Log.w(TAG, operation.name().name() + " subscription ended: " + e.getMessage());
                stopPolling();
                mainHandler.post(() -> callback.onFailure(e));
                return;
            }
            for (Response<T> response : responses) {
                mainHandler.post(() -> {
                    if (!canceled) {
                        callback.onResponse(response);
                    }
                });
            }
        }

        private synchronized void stopPolling() {
            if (polling != null) {
                polling.cancel(false);
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            stopPolling();
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

    public static class Builder {
        private Context context;
        private OkHttpClient okHttpClient;
        private OidcAuthProvider oidcAuthProvider;

        Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * Accepted and not read: the endpoint comes from the appsync_endpoint string resource.
         */
        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            return this;
        }

        public Builder oidcAuthProvider(OidcAuthProvider oidcAuthProvider) {
            this.oidcAuthProvider = oidcAuthProvider;
            return this;
        }

        public AWSAppSyncClient build() {
            if (context == null) {
                throw new RuntimeException("A valid Android Context is required.");
            }
            return new AWSAppSyncClient(this);
        }
    }
}
