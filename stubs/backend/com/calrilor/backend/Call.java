package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the company's backend: one request as the areas see it. Values are looked up in
 * the path parameters, then the query string, then the JSON body, so an area does not care
 * whether the client sent a GET (query only) or a POST/PUT (body, and often a query too). The
 * literal query value "null" (what the client writes for a null parameter) counts as absent.
 */
public final class Call {
    private static final Gson GSON = new Gson();

    private final BackendServer server;
    private final String method;
    private final String path;
    private final Headers headers;
    private final Map<String, String> query;
    private final JsonObject body;
    private final Map<String, String> pathParams = new HashMap<>();
    private State.Session session;

    Call(BackendServer server, String method, String path, String rawQuery, Headers headers, String body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.query = parseQuery(rawQuery);
        this.body = parseBody(body);
    }

    public String method() {
        return method;
    }

    /**
     * The normalised path: no leading or trailing slash, e.g. "api/user/contact".
     */
    public String path() {
        return path;
    }

    public State state() {
        return server.state();
    }

    public BackendServer server() {
        return server;
    }

    /**
     * The session of the request's token; never null on a route registered with Auth.SESSION.
     */
    public State.Session session() {
        return session;
    }

    /**
     * The account of the session; never null on a route registered with Auth.SESSION.
     */
    public State.Account account() {
        return session == null ? null : state().accountById(session.contactId);
    }

    void setSession(State.Session session) {
        this.session = session;
    }

    Map<String, String> pathParams() {
        return pathParams;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * A value from the path ({name}), the query or the body; null when absent, blank or "null".
     */
    public String value(String name) {
        String value = pathParams.get(name);
        if (value == null) {
            value = query.get(name);
        }
        if (value == null && body.has(name) && !body.get(name).isJsonNull()) {
            JsonElement element = body.get(name);
            value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        if (value == null || value.trim().isEmpty() || value.equals("null")) {
            return null;
        }
        return value.trim();
    }

    /**
     * A string field of the body exactly as sent (not trimmed): passwords and answers.
     */
    public String text(String name) {
        JsonElement element = body.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * The first present value among several names (the client spells some fields two ways).
     */
    public String value(String... names) {
        for (String name : names) {
            String value = value(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public long longValue(String name) {
        String value = value(name);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean boolValue(String name) {
        return Boolean.parseBoolean(value(name));
    }

    /**
     * The JSON body (an empty object for GET and DELETE).
     */
    public JsonObject body() {
        return body;
    }

    /**
     * The JSON body read into a class of the area.
     */
    public <T> T body(Class<T> type) {
        return GSON.fromJson(body, type);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        // A path that already holds a query gets a second '?' from the client.
        for (String pair : rawQuery.split("[&?]")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0) {
                continue;
            }
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static JsonObject parseBody(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
