package com.calrilor.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.calrilor.backend.Router.Auth.NONE;

/**
 * Stand-in for the company's backend and web site: the texts the app shows (general terms with
 * their version, product terms and descriptions, a facility's video visit terms) and the web
 * pages it opens (the Amelia chat, disclosures, statements...), which are plain pages here.
 */
public class ContentApi implements Area {
    public static final String TAG = "ContentApi";
    /** The general terms; a login asks to accept them again when their version changes. */
    public static final String GENERAL_TERMS = "general-terms-conditions";
    public static final String SITE_TERMS = "svv-terms-and-conditions";

    @Override
    public void register(Router router) {
        router.get("api/util/content/v1/{name}", NONE, this::versionedContent);
        router.get("api/util/content/{name}", NONE, call -> html(call, call.value("name")));
        router.get("api/sites/svv/terms", NONE, call -> html(call, SITE_TERMS));
    }

    /**
     * The general terms: HTML, version (posted back with user/consent) and major version.
     */
    private Reply versionedContent(Call call) {
        State.Content content = call.state().content(call.value("name"));
        if (content == null) {
            return Reply.error(404, "This content is not available.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("contents", content.html);
        result.put("enable", true);
        result.put("majorVersion", content.majorVersion);
        result.put("version", content.version);
        return Reply.result(result);
    }

    /**
     * A text as "result" HTML; with a displayId or siteId, {siteName} and {maxVisits} are filled in.
     */
    private Reply html(Call call, String name) {
        State state = call.state();
        State.Content content = state.content(name);
        String siteId = call.value("displayId", "siteId");
        State.Facility facility = state.facility(siteId);
        if (content == null || (siteId != null && facility == null)) {
            return Reply.error(404, "This content is not available.");
        }
        String html = content.html;
        if (facility != null) {
            html = html.replace("{siteName}", facility.siteName);
        }
        String maxVisits = call.value("maxVisits");
        return Reply.result(maxVisits != null ? html.replace("{maxVisits}", maxVisits) : html);
    }

    /**
     * Any other GET outside the APIs: a small page naming the address asked for.
     */
    static Reply webPage(Call call) {
        String title = call.path().isEmpty() ? "Calrilor" : call.path();
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>This page is served by the backend"
                + " stand-in.</p></body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
