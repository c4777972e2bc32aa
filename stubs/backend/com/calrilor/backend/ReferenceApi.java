package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static com.calrilor.backend.Router.Auth.NONE;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area C: countries, states, facilities (sites) by product,
 * and the inmate searches of inmate debit, eMessaging, Text Connect and Inbound Connect.
 */
public class ReferenceApi implements Area {
    public static final String TAG = "ReferenceApi";
    /** errorCode of a search that hit a facility served by another provider now. */
    public static final int MIGRATED = 100;

    private static final Gson GSON = new Gson();

    @Override
    public void register(Router router) {
        router.get("api/util/country", NONE, this::countries);
        router.get("api/states", NONE, call -> states(call, call.value("acctType")));
        router.get("api/tc/states", NONE, call -> states(call, "TEXTCONNECT"));
        router.get("api/sites", NONE, call -> sites(call, call.value("acctType")));
        router.get("api/tc/facilities", NONE, call -> sites(call, "TEXTCONNECT"));
        router.get("api/inmate/searchInmate", SESSION, call -> search(call, call.value("acctType"), null,
                call.value("siteId"), call.value("firstName"), call.value("lastName")));
        router.post("api/tc/search", SESSION, call -> search(call, "TEXTCONNECT", null,
                call.value("facilityId", "siteId"), call.value("firstName"), call.value("lastName")));
        router.get("api/inmate/ffic/search", SESSION, call -> search(call, null, "FFIC",
                call.value("siteId"), call.value("fName"), call.value("lName")));
    }

    /**
     * webViewable=true lists the countries shown on the web only; false lists them all.
     */
    private Reply countries(Call call) {
        boolean webViewableOnly = call.boolValue("webViewable");
        List<JsonObject> list = new ArrayList<>();
        for (State.Country country : call.state().countries) {
            if (!webViewableOnly || country.webViewable) {
                JsonObject entry = GSON.toJsonTree(country).getAsJsonObject();
                entry.remove("states");
                entry.remove("webViewable");
                list.add(entry);
            }
        }
        return Reply.resultList(list);
    }

    /**
     * The states of a country (isoCountryCode), or the states that have a facility offering the
     * product (acctType), feature and visitor type asked for.
     */
    private Reply states(Call call, String product) {
        State state = call.state();
        String isoCountryCode = call.value("isoCountryCode");
        if (isoCountryCode != null) {
            State.Country country = state.country(isoCountryCode);
            return Reply.resultList(country != null ? country.states : new ArrayList<>());
        }
        TreeSet<String> codes = new TreeSet<>();
        for (State.Facility facility : facilities(call, product)) {
            codes.add(facility.stateCd);
        }
        List<State.Region> list = new ArrayList<>();
        for (String code : codes) {
            State.Region region = new State.Region();
            region.code = code;
            region.description = state.regionName(code);
            list.add(region);
        }
        list.sort(Comparator.comparing(region -> region.description));
        return Reply.resultList(list);
    }

    private Reply sites(Call call, String product) {
        String stateCode = call.value("state");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Facility facility : facilities(call, product)) {
            if (stateCode == null || stateCode.equalsIgnoreCase(facility.stateCd)) {
                list.add(site(facility));
            }
        }
        list.sort(Comparator.comparing(site -> (String) site.get("siteName")));
        return Reply.resultList(list);
    }

    /**
     * Facilities offering the product and the request's feature and visitorType, if given.
     */
    private static List<State.Facility> facilities(Call call, String product) {
        String feature = call.value("feature");
        String visitorType = call.value("visitorType");
        List<State.Facility> list = new ArrayList<>();
        for (State.Facility facility : call.state().facilities) {
            if (facility.offers(product, feature)
                    && (visitorType == null || facility.visitorTypes.contains(visitorType.toUpperCase(Locale.ENGLISH)))) {
                list.add(facility);
            }
        }
        return list;
    }

    /**
     * The client's FacilityAdd of a facility.
     */
    static Map<String, Object> site(State.Facility facility) {
        Map<String, Object> site = new LinkedHashMap<>();
        site.put("siteId", facility.siteId);
        site.put("displayId", facility.displayId);
        site.put("siteName", facility.siteName);
        site.put("customerId", facility.customerId);
        site.put("address1", facility.address1);
        site.put("address2", facility.address2);
        site.put("city", facility.city);
        site.put("stateCd", facility.stateCd);
        site.put("zipCd", facility.zipCd);
        return site;
    }

    /**
     * Inmates at facilities offering the product or feature, by inmate id (which the client
     * URL-encodes twice) or by the start of the last and first names; the state, site and, for
     * Inbound Connect, customerId narrow the search.
     */
    private Reply search(Call call, String product, String feature, String siteId, String firstName, String lastName) {
        State state = call.state();
        String inmateId = decode(call.value("inmateId"));
        String stateCode = call.value("state");
        String customerId = call.value("customerId");
        if (inmateId == null && firstName == null && lastName == null) {
            return Reply.error(400, "Please enter an inmate ID or a name.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (State.Inmate inmate : state.inmates) {
            State.Facility facility = state.facility(inmate.siteId);
            if (facility == null || !facility.offers(product, feature)
                    || (siteId != null && state.facility(siteId) != facility)
                    || (stateCode != null && !stateCode.equalsIgnoreCase(facility.stateCd))
                    || (customerId != null && !customerId.equals(facility.customerId))) {
                continue;
            }
            boolean hit = inmateId != null ? inmateId.equalsIgnoreCase(inmate.jid)
                    : startsWith(inmate.lastName, lastName) && startsWith(inmate.firstName, firstName);
            if (!hit) {
                continue;
            }
            if (facility.migratedMessage != null) {
                return Reply.error(MIGRATED, facility.migratedMessage);
            }
            JsonObject entry = GSON.toJsonTree(inmate).getAsJsonObject();
            entry.addProperty("siteName", facility.siteName);
            entry.addProperty("siteState", facility.stateCd);
            entry.addProperty("customerId", facility.customerId);
            entry.addProperty("billingContractId", facility.billingContractId);
            list.add(entry);
        }
        list.sort(Comparator.comparing((JsonObject entry) -> entry.get("lastName").getAsString())
                .thenComparing(entry -> entry.get("firstName").getAsString()));
        return Reply.resultList(list);
    }

    private static boolean startsWith(String name, String prefix) {
        return prefix == null || (name != null && name.toLowerCase(Locale.ENGLISH).startsWith(prefix.toLowerCase(Locale.ENGLISH)));
    }

    private static String decode(String value) {
        try {
            return value == null || !value.contains("%") ? value : URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
