package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the company's backend: its login tokens. The client never reads a token from a
 * body: after every answer it looks for the headers tokenTimestamp, tokenExpirationTimeStamp and
 * tokenId (all three), plus contactId (else emailAddress) and idToken, and stores them; it then
 * sends them back on every call as tokenid, tokentimestamp, tokenexpirationtimestamp and contactid
 * (or emailAddress). Timestamps are epoch milliseconds. The idToken is a JWT signed with HS256
 * whose payload holds unique_name (the contactId), exp, iat and auth_time in seconds; its payload
 * is padded so that its base64url text is also plain base64 (the client decodes it both ways).
 */
public final class Tokens {
    public static final String TAG = "Tokens";
    /** Lifetime of a login session, renewed by every authenticated call and by token/extend. */
    public static final long SESSION_MILLIS = 60 * 60 * 1000L;
    /** Lifetime of the password-reset session that questions/validate hands out. */
    public static final long RESET_MILLIS = 15 * 60 * 1000L;

    private static final byte[] SECRET = "calrilor-backend-stand-in".getBytes(StandardCharsets.UTF_8);
    private static final Gson GSON = new Gson();

    private Tokens() {
    }

    /**
     * Opens a login session for the account.
     */
    public static State.Session login(State state, State.Account account) {
        State.Session session = newSession(state, SESSION_MILLIS);
        session.contactId = account.contactId;
        session.emailAddress = account.emailAddress;
        session.idToken = idToken(account, session);
        return session;
    }

    /**
     * Opens a session that only allows the password of the account to be set (forgot password).
     */
    public static State.Session reset(State state, State.Account account) {
        State.Session session = newSession(state, RESET_MILLIS);
        session.contactId = account.contactId;
        session.emailAddress = account.emailAddress;
        session.reset = true;
        return session;
    }

    private static State.Session newSession(State state, long lifetime) {
        State.Session session = new State.Session();
        session.tokenId = UUID.randomUUID().toString();
        session.issuedAt = System.currentTimeMillis();
        session.expiresAt = session.issuedAt + lifetime;
        state.sessions.put(session.tokenId, session);
        return session;
    }

    /**
     * Adds the token headers the client stores. A reset session names its email, not a contact,
     * so the client cannot take it for a login.
     */
    public static Reply withHeaders(Reply reply, State.Session session) {
        reply.header("tokenTimestamp", String.valueOf(session.issuedAt))
                .header("tokenExpirationTimeStamp", String.valueOf(session.expiresAt))
                .header("tokenId", session.tokenId);
        if (session.reset) {
            reply.header("emailAddress", session.emailAddress);
        } else {
            reply.header("contactId", String.valueOf(session.contactId))
                    .header("idToken", session.idToken);
        }
        return reply;
    }

    /**
     * The client's LoginToken for a session, as login and token/extend return it in "result".
     */
    public static Map<String, Object> loginToken(State.Session session) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("idToken", session.idToken);
        token.put("tokenId", session.tokenId);
        token.put("tokentimestamp", String.valueOf(session.issuedAt));
        token.put("tokenexpirationtimestamp", String.valueOf(session.expiresAt));
        token.put("crmUid", String.valueOf(session.contactId));
        token.put("emailAddress", session.emailAddress);
        return token;
    }

    /**
     * The login session of the request's tokenid header, renewed; null when the token is unknown,
     * expired, a reset token, or sent with another contactid.
     */
    static State.Session sessionOf(Call call) {
        State.Session session = lookup(call, false);
        if (session != null) {
            session.expiresAt = System.currentTimeMillis() + SESSION_MILLIS;
        }
        return session;
    }

    /**
     * The password-reset session of the request's tokenid header, or null (a contactid left from
     * an earlier login does not matter).
     */
    public static State.Session resetSessionOf(Call call) {
        return lookup(call, true);
    }

    private static State.Session lookup(Call call, boolean reset) {
        String tokenId = call.header("tokenid");
        State.Session session = tokenId == null ? null : call.state().sessions.get(tokenId);
        if (session == null || session.reset != reset || session.expiresAt < System.currentTimeMillis()
                || call.state().accountById(session.contactId) == null) {
            return null;
        }
        String contactId = call.header("contactid");
        if (!reset && contactId != null && !contactId.equals(String.valueOf(session.contactId))) {
            return null;
        }
        return session;
    }

    /**
     * Ends every session of the account (logout elsewhere, password change, deleted account).
     */
    public static void endAll(State state, long contactId) {
        state.sessions.values().removeIf(session -> session.contactId == contactId);
    }

    /**
     * The contactId (unique_name) of an idToken this backend signed and that has not expired, or
     * null. For the parts that are authorised by the idToken (AppSync, the eCard gateway).
     */
    public static String contactIdOf(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            if (parts.length != 3 || !MessageDigest.isEqual(base64Url(hmac(parts[0] + "." + parts[1]))
                    .getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) {
                return null;
            }
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (payload.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
                return null;
            }
            return payload.get("unique_name").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String idToken(State.Account account, State.Session session) {
        String header = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", "http://" + BackendServer.HOST + ":" + BackendServer.PORT + "/");
        claims.put("aud", "calrilor-mobile");
        claims.put("sub", String.valueOf(account.contactId));
        claims.put("unique_name", String.valueOf(account.contactId));
        claims.put("email", account.emailAddress);
        claims.put("given_name", account.firstName);
        claims.put("family_name", account.lastName);
        claims.put("iat", session.issuedAt / 1000);
        claims.put("auth_time", session.issuedAt / 1000);
        claims.put("exp", session.expiresAt / 1000);
        // Plain ASCII without '?' and '~' keeps '-' and '_' out of the base64 text; the jti is
        // padded until no '=' is needed.
        StringBuilder pad = new StringBuilder();
        String json;
        do {
            claims.put("jti", session.tokenId + pad);
            json = plainAscii(GSON.toJson(claims));
            pad.append('0');
        } while (json.length() % 3 != 0);
        String payload = base64Url(json.getBytes(StandardCharsets.US_ASCII));
        return header + "." + payload + "." + base64Url(hmac(header + "." + payload));
    }

    /**
     * Escapes '?', '~' and every character above '~' as JSON unicode escapes (only strings hold them).
     */
    private static String plainAscii(String json) {
        StringBuilder out = new StringBuilder();
        for (char c : json.toCharArray()) {
            if (c == '?' || c >= '~') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
