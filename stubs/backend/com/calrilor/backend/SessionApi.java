/*
 * Answers the app's session routes from an in-memory State: server constants, sign-in, token
 * extension and abort, the video client's session context and account lookup by email. Sign-in
 * matches the "pass" value against the stored password of the account found by email, opens a
 * session through Tokens, and flags accounts whose accepted terms version differs from the current
 * general terms: v1 sets errorCode 777, while v2 sets showTandC. Extending a token removes the old
 * session and opens a new one for the same contact, and abort removes the session.
 */
package com.calrilor.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.calrilor.backend.Router.Auth.NONE;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area A: session and sign-in (util/constants,
 * user/authenticate/v1 and v2, token/extend, token/abort, the telecore client context and the
 * master account lookup). Sign-in checks the password of the accounts the state holds.
 */
public class SessionApi implements Area {
    public static final String TAG = "SessionApi";
    /** errorCode of a v1 login whose account has not accepted the current general terms. */
    public static final int ACCEPT_TERMS = 777;

    @Override
    public void register(Router router) {
        router.get("api/util/constants", NONE, this::constants);
        router.post("api/user/authenticate/v1", NONE, call -> login(call, false));
        router.post("api/user/authenticate/v2", NONE, call -> login(call, true));
        router.get("api/token/extend", NONE, this::extend);
        router.get("api/token/abort", NONE, this::logout);
        router.post("api/telecore/clientContext/mobile", SESSION, this::clientContext);
        router.post("api/requestAuthenticatedUserClientToken", SESSION, this::clientContext);
        router.get("api/user/searchAD", SESSION, this::masterAccount);
    }

    /**
     * The server constants. Version numbers the seed leaves out are the caller's own version
     * (mobileAppVersion header), so the app is neither forced nor asked to update.
     */
    private Reply constants(Call call) {
        JsonObject constants = call.state().constants.deepCopy();
        String appVersion = call.header("mobileAppVersion") != null ? call.header("mobileAppVersion") : "1.0";
        for (String name : new String[] {"androidMinimumVersion", "androidCurrentVersion"}) {
            if (!constants.has(name)) {
                constants.addProperty(name, appVersion);
            }
        }
        return Reply.result(constants);
    }

    private Reply login(Call call, boolean v2) {
        State state = call.state();
        State.Account account = state.accountByEmail(call.value("loginUname"));
        String password = call.text("pass");
        if (account == null || account.password == null || !account.password.equals(password)) {
            return Reply.failure(401, 401, "The email address or password you entered is incorrect.");
        }
        State.Session session = Tokens.login(state, account);
        State.Content terms = state.content(ContentApi.GENERAL_TERMS);
        boolean mustAcceptTerms = terms != null && !terms.version.equals(account.acceptedTermsVersion);
        Reply reply;
        if (v2) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("contactId", account.contactId);
            result.put("showTandC", mustAcceptTerms);
            reply = Reply.result(result);
        } else {
            reply = Reply.result(Tokens.loginToken(session));
            if (mustAcceptTerms) {
                reply.put("errorCode", ACCEPT_TERMS).put("errorMsg", "Please accept the new terms and conditions.");
            }
        }
        return Tokens.withHeaders(reply, session);
    }

    /**
     * A new token for a valid one. An unknown or expired token gets no result (the app then shows
     * Login) rather than HTTP 401, whose forced logout would open Login a second time.
     */
    private Reply extend(Call call) {
        State.Session old = call.session();
        if (old == null) {
            return Reply.error(401, "Your session has expired. Please log in again.");
        }
        State state = call.state();
        state.sessions.remove(old.tokenId);
        State.Session session = Tokens.login(state, state.accountById(old.contactId));
        return Tokens.withHeaders(Reply.result(Tokens.loginToken(session)), session);
    }

    private Reply logout(Call call) {
        if (call.session() != null) {
            call.state().sessions.remove(call.session().tokenId);
        }
        return Reply.ok();
    }

    /**
     * The session of the native video client (LoginResponse.result.loginSessionInfo).
     */
    private Reply clientContext(Call call) {
        State state = call.state();
        State.Account account = call.account();
        State.Session session = call.session();
        String siteId = call.value("siteId");
        State.Facility site = state.facility(siteId);
        List<Map<String, Object>> siteList = new ArrayList<>();
        for (State.Facility facility : state.facilities) {
            if (facility.offers("VIDEOVISIT", null)) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("siteName", facility.siteName);
                entry.put("jmsSiteId", facility.siteId);
                entry.put("svvSiteId", facility.displayId);
                siteList.add(entry);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("expireTime", session.expiresAt);
        info.put("crmUid", String.valueOf(account.contactId));
        info.put("contactId", String.valueOf(account.contactId));
        info.put("loginUname", account.emailAddress);
        info.put("clientLoginSessionId", session.tokenId);
        info.put("clientLoginSessionToken", Integer.toHexString(session.idToken.hashCode()));
        info.put("customerId", site != null ? site.customerId : null);
        info.put("siteId", siteId);
        info.put("rttl", Tokens.SESSION_MILLIS / 1000);
        info.put("profileTypeCode", call.longValue("pType"));
        info.put("webserviceProtocol", "http");
        info.put("webserviceHost", BackendServer.HOST);
        info.put("webserviceAuthority", BackendServer.HOST + ":" + BackendServer.PORT);
        info.put("webserviceTeleCoreBasePath", "/api/telecore/");
        info.put("telecoreUid", "TC" + account.contactId);
        info.put("masterUuid", "MU" + account.contactId);
        info.put("videoFeaturesOptionsCode", call.longValue("videoFeaturesOptionsCode"));
        info.put("siteList", siteList);
        return Reply.result(Map.of("loginSessionInfo", info));
    }

    private Reply masterAccount(Call call) {
        State.Account account = call.state().accountByEmail(call.value("emailAddress"));
        if (account == null) {
            return Reply.error(404, "No account was found for this email address.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("contactId", account.contactId);
        result.put("emailAddress", account.emailAddress);
        result.put("firstName", account.firstName);
        result.put("lastName", account.lastName);
        return Reply.result(result);
    }
}
