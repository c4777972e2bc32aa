package com.calrilor.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the company's backend, which cannot be had: a small HTTP server that the tests and
 * the start command run in-process on 127.0.0.1:18080 ({@link #startShared()}, once per JVM).
 * Its address space follows the app's string resources:
 * <ul>
 * <li>/api/... and /services/...: the REST API (so_host_url + "api/" or "services/"),</li>
 * <li>/pay/...: the payment endpoints (so_pci_url); cards go through the {@link PaymentProcessor},
 * which declines them unless a test sets another,</li>
 * <li>/aws/...: the eCard gateway (aws_host_url), /appsync/...: AppSync (appsync_endpoint),</li>
 * <li>any other GET: a plain web page (Amelia, disclosures, statements...).</li>
 * </ul>
 * Every answer is computed from the {@link State}, seeded from seed.json; {@link #reset()} goes back
 * to the seed. Requests are answered one at a time. A feature area is an {@link Area} listed in
 * AREAS below.
 */
public final class BackendServer {
    public static final String TAG = "BackendServer";
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;

    private static final Logger LOG = Logger.getLogger(TAG);
    /** Every feature area: a new area is one more entry here. */
    private static final List<Area> AREAS = List.of(new Area[] {
            new SessionApi(),
            new ProfileApi(),
            new ReferenceApi(),
            new ContentApi(),
            new BillingApi(),
            new AccountApi(),
            new VisitSummaryApi(),
            new VideoVisitApi(),
            new VisitBookingApi(),
            new PhoneAccountsApi(),
            new CallSubscriptionsApi(),
            new InboundConnectApi(),
            new InmateDebitApi(),
            new EmessageApi(),
            new TextConnectApi(),
            new AppSyncApi(),
            new ECardGateway(),
    });
    /** Path prefixes of the APIs; a GET elsewhere is a web page. */
    private static final List<String> API_PREFIXES = List.of("api/", "services/", "pay/", "aws/", "appsync/");

    private static BackendServer shared;

    private final Router router = new Router();
    private HttpServer http;
    private ExecutorService executor;
    private State state = State.load();
    private PaymentProcessor paymentProcessor = PaymentProcessor.DECLINE;

    public BackendServer() {
        for (Area area : AREAS) {
            area.register(router);
        }
    }

    /**
     * Starts the one server of this JVM on 127.0.0.1:18080, or returns it if it runs already.
     */
    public static synchronized BackendServer startShared() {
        if (shared == null) {
            BackendServer server = new BackendServer();
            try {
                server.start(PORT);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot listen on " + HOST + ":" + PORT, e);
            }
            shared = server;
        }
        return shared;
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
        LOG.info("Backend stand-in listening on " + HOST + ":" + port);
    }

    public synchronized State state() {
        return state;
    }

    /**
     * Back to the seed: every account, session and record made since is gone, and payments are
     * declined again.
     */
    public synchronized void reset() {
        state = State.load();
        paymentProcessor = PaymentProcessor.DECLINE;
    }

    public synchronized PaymentProcessor paymentProcessor() {
        return paymentProcessor;
    }

    /**
     * For tests only: lets payments through (or declines them in another way).
     */
    public synchronized void setPaymentProcessor(PaymentProcessor paymentProcessor) {
        this.paymentProcessor = paymentProcessor == null ? PaymentProcessor.DECLINE : paymentProcessor;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = String.join("/", Router.split(exchange.getRequestURI().getRawPath()));
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Call call = new Call(this, exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body);
            synchronized (this) {
                reply = router.dispatch(call);
            }
            if (reply == null) {
                reply = isApi(path) || !call.method().equals("GET")
                        ? Reply.http(404, "No such endpoint: " + call.method() + " /" + path)
                        : ContentApi.webPage(call);
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING, exchange.getRequestMethod() + " /" + path, e);
            reply = Reply.http(500, "The stand-in failed: " + e);
        }
        LOG.fine(exchange.getRequestMethod() + " /" + path + " -> " + reply.httpStatus());
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        for (Map.Entry<String, String> header : reply.headers().entrySet()) {
            if (header.getValue() != null) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
        }
        exchange.sendResponseHeaders(reply.httpStatus(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isApi(String path) {
        for (String prefix : API_PREFIXES) {
            if ((path + "/").startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
