package com.calrilor.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the company's backend: the route table. A route is a method and a path pattern
 * such as "api/questions/user/{email}"; "{name}" matches one segment and is read with
 * {@link Call#value}. Paths are compared without leading, trailing or doubled slashes, so
 * "api/states/?isoCountryCode=US" finds "api/states". Several constants of the client share a
 * path: the method tells them apart, and where two patterns match, the one with fewer
 * placeholders wins (csp/facilities before csp/{accountId}).
 */
public final class Router {

    /**
     * Who may call a route.
     */
    public enum Auth {
        /** Anyone: reference data, sign-in, registration, forgot password. */
        NONE,
        /** A valid login token (tokenid header); otherwise HTTP 401. */
        SESSION
    }

    /**
     * Answers one request.
     */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Auth auth;
        final Handler handler;
        final int placeholders;

        Route(String method, String pattern, Auth auth, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.auth = auth;
            this.handler = handler;
            int count = 0;
            for (String segment : segments) {
                if (segment.startsWith("{")) {
                    count++;
                }
            }
            this.placeholders = count;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Auth auth, Handler handler) {
        routes.add(new Route("GET", pattern, auth, handler));
    }

    public void post(String pattern, Auth auth, Handler handler) {
        routes.add(new Route("POST", pattern, auth, handler));
    }

    public void put(String pattern, Auth auth, Handler handler) {
        routes.add(new Route("PUT", pattern, auth, handler));
    }

    public void delete(String pattern, Auth auth, Handler handler) {
        routes.add(new Route("DELETE", pattern, auth, handler));
    }

    /**
     * Finds the route, checks the token and runs the handler.
     */
    Reply dispatch(Call call) throws Exception {
        String[] segments = split(call.path());
        Route best = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!matches(route, segments)) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(call.method()) && (best == null || route.placeholders < best.placeholders)) {
                best = route;
            }
        }
        if (best == null) {
            return pathKnown ? Reply.http(405, "Method " + call.method() + " not allowed on /" + call.path())
                    : null;
        }
        for (int i = 0; i < segments.length; i++) {
            String segment = best.segments[i];
            if (segment.startsWith("{")) {
                call.pathParams().put(segment.substring(1, segment.length() - 1), decode(segments[i]));
            }
        }
        State.Session session = Tokens.sessionOf(call);
        call.setSession(session);
        if (best.auth == Auth.SESSION && session == null) {
            return Reply.unauthorized();
        }
        return best.handler.handle(call);
    }

    private static boolean matches(Route route, String[] segments) {
        if (route.segments.length != segments.length) {
            return false;
        }
        for (int i = 0; i < segments.length; i++) {
            String segment = route.segments[i];
            if (!segment.startsWith("{") && !segment.equalsIgnoreCase(segments[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits a path into its non-empty segments.
     */
    static String[] split(String path) {
        List<String> list = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                list.add(segment);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Percent-decodes a path segment; '+' stays '+' (emails arrive raw, e.g. a+b@x.test).
     */
    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return segment;
        }
    }
}
