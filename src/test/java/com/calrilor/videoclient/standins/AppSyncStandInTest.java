package com.calrilor.videoclient.standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * The AppSync stand-in's wire convention (see AWSAppSyncClient): one POST per operation with the
 * document, the operation name and the variables, the token raw in Authorization, and a cursor for
 * subscription polls; replies read through the operation's own mapper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSyncStandInTest {

    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final Queue<String> replies = new ConcurrentLinkedQueue<>();
    private volatile int status = 200;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appsync/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            tokens.add(exchange.getRequestHeaders().getFirst("Authorization"));
            String reply = replies.isEmpty() ? "{\"cursor\":\"0\",\"events\":[]}" : replies.poll();
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void queryPostsTheDocumentAndReadsDataAndErrors() throws Exception {
        AWSAppSyncClient client = AWSAppSyncClient.builder().context(contextForServer()).oidcAuthProvider(() -> "jwt").build();

        replies.add("{\"data\":{\"thing\":\"hello\"}}");
        Response<Thing.Data> response = awaitResponse(client, new Thing("t1"));
        assertEquals("hello", response.data().value);
        assertFalse(response.hasErrors());
        assertEquals("jwt", tokens.get(0));
        assertEquals("{\"query\":\"query Thing($id: ID!) { thing(id: $id) }\",\"operationName\":\"Thing\","
                + "\"variables\":{\"id\":\"t1\"}}", bodies.get(0));

        replies.add("{\"data\":null,\"errors\":[{\"message\":\"no\"}]}");
        response = awaitResponse(client, new Thing("t2"));
        assertTrue(response.hasErrors());
        assertNull(response.data());

        status = 401;
        List<ApolloException> failures = new CopyOnWriteArrayList<>();
        client.query(new Thing("t3")).enqueue(callback(null, failures));
        assertEquals(401, ((ApolloHttpException) await(() -> failures.isEmpty() ? null : failures.get(0))).code());
    }

    @Test
    public void subscriptionPollsWithACursor() throws Exception {
        AWSAppSyncClient client = AWSAppSyncClient.builder().context(contextForServer()).oidcAuthProvider(() -> null).build();
        replies.add("{\"cursor\":\"7\",\"events\":[]}");
        replies.add("{\"cursor\":\"9\",\"events\":[{\"data\":{\"thing\":\"a\"}},{\"data\":{\"thing\":\"b\"}}]}");
        List<String> values = new CopyOnWriteArrayList<>();
        AppSyncSubscriptionCall<Thing.Data> call = client.subscribe(new OnThing());
        call.execute(new AppSyncSubscriptionCall.Callback<Thing.Data>() {
            @Override
            public void onResponse(Response<Thing.Data> response) {
                values.add(response.data().value);
            }

            @Override
            public void onFailure(ApolloException e) {
                values.add("failure " + e);
            }

            @Override
            public void onCompleted() {
            }
        });
        await(() -> values.size() >= 2 ? values : null);
        assertEquals(Arrays.asList("a", "b"), values);
        assertTrue(bodies.get(0), bodies.get(0).startsWith("{\"query\":\"subscription OnThing") && bodies.get(0).endsWith(",\"cursor\":null}"));
        assertTrue(bodies.get(1), bodies.get(1).endsWith(",\"cursor\":\"7\"}"));
        assertNull(tokens.get(0));
        call.cancel();
        assertTrue(call.isCanceled());
    }

    /**
     * The application, with its appsync_endpoint pointing at this test's server.
     */
    private Context contextForServer() {
        Context application = RuntimeEnvironment.getApplication();
        String endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/appsync/";
        Resources base = application.getResources();
        int endpointId = base.getIdentifier("appsync_endpoint", "string", application.getPackageName());
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == endpointId ? endpoint : super.getString(id);
            }
        };
        return new ContextWrapper(application) {
            @Override
            public Resources getResources() {
                return resources;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
    }

    private Response<Thing.Data> awaitResponse(AWSAppSyncClient client, Thing query) throws InterruptedException {
        List<Response<Thing.Data>> responses = new CopyOnWriteArrayList<>();
        client.query(query).responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY).enqueue(callback(responses, null));
        return await(() -> responses.isEmpty() ? null : responses.get(0));
    }

    private static ApolloCall.Callback<Thing.Data> callback(List<Response<Thing.Data>> responses, List<ApolloException> failures) {
        return new ApolloCall.Callback<Thing.Data>() {
            @Override
            public void onResponse(Response<Thing.Data> response) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                responses.add(response);
            }

            @Override
            public void onFailure(ApolloException e) {
                failures.add(e);
            }
        };
    }

    /**
     * Waits up to 5 s for the main thread to receive a result.
     */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /** A one-field query, written for the test. */
    static class Thing implements Query<Thing.Data, Thing.Data, Operation.Variables> {
        static final ResponseField[] FIELDS = {ResponseField.forString("thing", "thing", null, true, Collections.emptyList())};
        private final String id;

        Thing(String id) {
            this.id = id;
        }

        @Override
        public String queryDocument() {
            return "query Thing($id: ID!) { thing(id: $id) }";
        }

        @Override
        public Operation.Variables variables() {
            return new Operation.Variables() {
                @Override
                public Map<String, Object> valueMap() {
                    return Collections.singletonMap("id", id);
                }

                @Override
                public com.apollographql.apollo.api.InputFieldMarshaller marshaller() {
                    return writer -> writer.writeString("id", id);
                }
            };
        }

        @Override
        public ResponseFieldMapper<Data> responseFieldMapper() {
            return reader -> new Data(reader.readString(FIELDS[0]));
        }

        @Override
        public Data wrapData(Data data) {
            return data;
        }

        @Override
        public OperationName name() {
            return () -> "Thing";
        }

        @Override
        public String operationId() {
            return "thing";
        }

        static class Data implements Operation.Data {
            final String value;

            Data(String value) {
                this.value = value;
            }

            @Override
            public ResponseFieldMarshaller marshaller() {
                return writer -> writer.writeString(FIELDS[0], value);
            }
        }
    }

    /** A one-field subscription, written for the test. */
    static class OnThing implements Subscription<Thing.Data, Thing.Data, Operation.Variables> {
        @Override
        public String queryDocument() {
            return "subscription OnThing { thing }";
        }

        @Override
        public Operation.Variables variables() {
            return Operation.EMPTY_VARIABLES;
        }

        @Override
        public ResponseFieldMapper<Thing.Data> responseFieldMapper() {
            return reader -> new Thing.Data(reader.readString(Thing.FIELDS[0]));
        }

        @Override
        public Thing.Data wrapData(Thing.Data data) {
            return data;
        }

        @Override
        public OperationName name() {
            return () -> "OnThing";
        }

        @Override
        public String operationId() {
            return "onThing";
        }
    }
}
