package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the company's backend: one answer to a request. The static helpers build the
 * envelope every REST answer shares: {"status":200,"errorCode":0,"errorMsg":...} plus "result"
 * (an object) or "resultList" (an array). The client passes a body whose status is 0 or 200 to
 * the screen's pass(), which then checks errorCode; any other status goes to fail(). HTTP 401
 * is only for an unknown or expired token: the client then drops the session and shows Login.
 */
public final class Reply {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int httpStatus;
    private final String contentType;
    private final JsonObject json;
    private final String text;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] raw;

    private Reply(int httpStatus, JsonObject json, String contentType, String text) {
        this.httpStatus = httpStatus;
        this.json = json;
        this.contentType = contentType;
        this.text = text;
    }

    /**
     * Success: status 200, errorCode 0.
     */
    public static Reply ok() {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("errorCode", 0);
        return new Reply(200, body, "application/json; charset=utf-8", null);
    }

    /**
     * Success with "result": an object, a string or a number, serialised by Gson (nulls left out).
     */
    public static Reply result(Object result) {
        return ok().put("result", result);
    }

    /**
     * Success with "resultList".
     */
    public static Reply resultList(Collection<?> list) {
        return ok().put("resultList", list);
    }

    /**
     * A business error the screen handles itself: status 200 (so pass() runs) with a non-zero
     * errorCode, e.g. 777 (accept terms), 10 (email in use), 400 (wrong answers).
     */
    public static Reply error(int errorCode, String errorMsg) {
        return ok().put("errorCode", errorCode).put("errorMsg", errorMsg);
    }

    /**
     * A failed request: the body's status is not 200, so the client goes straight to fail() and
     * shows errorMsg. The HTTP status stays 200 (the client ignores it unless it is 401 or 417).
     */
    public static Reply failure(int status, int errorCode, String errorMsg) {
        return ok().put("status", status).put("errorCode", errorCode).put("errorMsg", errorMsg);
    }

    /**
     * HTTP 401: the token is unknown, expired or missing.
     */
    public static Reply unauthorized() {
        Reply reply = failure(401, 401, "Your session has expired. Please log in again.");
        return new Reply(401, reply.json, reply.contentType, null);
    }

    /**
     * A failure with its own HTTP status (unknown route 404, wrong method 405, server error 500).
     */
    public static Reply http(int httpStatus, String errorMsg) {
        Reply reply = failure(httpStatus, httpStatus, errorMsg);
        return new Reply(httpStatus, reply.json, reply.contentType, null);
    }

    /**
     * A plain HTML page (web pages the app opens in a WebView or browser).
     */
    public static Reply html(String html) {
        return new Reply(200, null, "text/html; charset=utf-8", html);
    }

    /**
     * Any other body, sent as it is: a bare JSON array or object (GraphQL, the eCard gateway) or
     * an image.
     */
    public static Reply body(String contentType, byte[] bytes) {
        Reply reply = new Reply(200, null, contentType, null);
        reply.raw = bytes;
        return reply;
    }

    /**
     * Adds or replaces a top-level field of a JSON answer (e.g. the paging fields of flat
     * answers).
     */
    public Reply put(String name, Object value) {
        if (value == null) {
            json.remove(name);
        } else {
            json.add(name, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return this;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int httpStatus() {
        return httpStatus;
    }

    public String contentType() {
        return contentType;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public byte[] bytes() {
        if (raw != null) {
            return raw;
        }
        return (json != null ? GSON.toJson(json) : text).getBytes(StandardCharsets.UTF_8);
    }
}
