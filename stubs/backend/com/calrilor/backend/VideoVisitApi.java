package com.calrilor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calrilor.backend.PhoneAccountsApi.money;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area E (video visits), part one: the visitor. Sign-up
 * (user/svvProduct), the visitor's date of birth and photos (visitor/details), the facilities on
 * the visitor's list and their status (user/svv/site, user/svv/siteswithsubscriptions), the
 * approval rules of a facility and the visitor's access requests (sites/approvalLevelConfig,
 * sites/svv/inmates, appointment/svv/inmate/requestaccess), relationships and public locations,
 * and the visitor's ledger (account/transactions, account/transaction/details).
 * <p>
 * Its data is {@link VideoVisits} in {@link State#videoVisits}: the video-visit rules of each
 * facility, coupons, and one {@link Visitor} per video visit account. Scheduling, holds and
 * payments are {@link VisitBookingApi}.
 */
public class VideoVisitApi implements Area {
    public static final String TAG = "VideoVisitApi";
    /** errorCode of a photo change before the contact agreed to the photo consent. */
    public static final int NEEDS_PHOTO_CONSENT = 600;
    /** errorCode of a request for something that is already so (facility on the list...). */
    public static final int ALREADY_DONE = 409;
    /** errorCode of an account that is not the caller's video visit account. */
    public static final int NOT_PERMITTED = 403;

    /** Facility status codes (FacilityStatus): approved, pending review, unavailable. */
    static final String APPROVED = "A";
    static final String PENDING = "E";
    static final String UNAVAILABLE = "F";
    /** The user-interface status (FacilityUIStatus) of each facility status code A..F. */
    private static final Map<String, String> UI_STATUS = Map.of("A", "1", "B", "4", "C", "5", "D", "2", "E", "3",
            "F", "2");

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    static final DateTimeFormatter LEDGER_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm", Locale.US);

    @Override
    public void register(Router router) {
        router.post("api/user/svvProduct", SESSION, this::signup);
        router.get("api/visitor/details/{accountId}", SESSION, this::visitorDetails);
        router.put("api/visitor/details", SESSION, this::updateVisitorDetails);
        router.post("api/user/svv/site", SESSION, this::addFacility);
        router.get("api/user/svv/siteswithsubscriptions", SESSION, this::facilities);
        router.get("api/sites/approvalLevelConfig", SESSION, this::approvalLevelConfig);
        router.get("api/sites/svv/inmates", SESSION, this::searchInmate);
        router.post("api/appointment/svv/inmate/requestaccess", SESSION, this::requestAccess);
        router.get("api/sites/svv/relations", SESSION, this::relations);
        router.get("api/sites/svv/locations/public", SESSION, this::publicLocations);
        router.get("api/account/transaction/details/{accountId}", SESSION, this::transactionDetails);
        // account/transactions/{accountId} is shared with Advance Connect, which hands it over.
        PhoneAccountsApi.onTransactions("VIDEOVISIT", this::transactions);
    }

    // ------------------------------------------------------
    // Sign-up, date of birth and photos

    /**
     * Opens the video visit account of the caller: a home user needs a photo of the face and one of
     * a photo ID, an attorney also the bar card, the firm and the licence number.
     */
    private Reply signup(Call call) {
        State state = call.state();
        State.Account account = call.account();
        long contactId = call.longValue("contactId");
        if (contactId != 0 && contactId != account.contactId) {
            return notPermitted();
        }
        if (account.product("VIDEOVISIT") != null) {
            return Reply.error(ALREADY_DONE, "You already have a video visit account.");
        }
        String visitorType = "ATTORNEY".equalsIgnoreCase(call.value("visitorType")) ? "ATTORNEY" : "HOMEUSER";
        List<Photo> photos = photos(call.body().get("photos"));
        boolean attorney = visitorType.equals("ATTORNEY");
        if (photo(photos, "FACE") == null || photo(photos, "ID") == null || (attorney && photo(photos, "BAR-ID") == null)) {
            return Reply.error(400, attorney ? "Please add a photo of your face, of your photo ID and of your bar card."
                    : "Please add a photo of your face and of your photo ID.");
        }
        if (attorney && (call.value("firmName") == null || call.value("attorneyLicenseId") == null)) {
            return Reply.error(400, "Please enter your firm and your bar number.");
        }
        State.Product product = account.open(attorney ? "VA" : "VV", state.nextId(), 1, "Video Visit");
        product.visitorType = visitorType;

        Visitor visitor = new Visitor();
        visitor.accountId = product.accountId;
        visitor.contactId = account.contactId;
        visitor.visitorType = visitorType;
        visitor.photos = photos;
        if (attorney) {
            visitor.attyFirmName = call.value("firmName");
            visitor.attyLicenseNumber = call.value("attorneyLicenseId");
            visitor.attyLicenseIssueDate = call.value("attorneyLicenseIssueDate");
            visitor.attyLicenseExpiryDate = call.value("attorneyLicenseExpDate");
        }
        videoVisits(state).visitors.add(visitor);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accountId", visitor.accountId);
        result.put("contactId", visitor.contactId);
        result.put("visitorType", visitorType);
        result.put("facePhoto", "FACE");
        result.put("idPhoto", "ID");
        return Reply.result(result);
    }

    private Reply visitorDetails(Call call) {
        Visitor visitor = ownVisitor(call, call.value("accountId"));
        if (visitor == null) {
            return notPermitted();
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accountId", visitor.accountId);
        result.put("contactId", visitor.contactId);
        result.put("visitorDob", visitor.visitorDob);
        result.put("photoDetailsInfo", visitor.photos);
        result.put("attyFirmName", visitor.attyFirmName);
        result.put("attyLicenseNumber", visitor.attyLicenseNumber);
        result.put("attyLicenseIssueDate", visitor.attyLicenseIssueDate);
        result.put("attyLicenseExpiryDate", visitor.attyLicenseExpiryDate);
        return Reply.result(result);
    }

    /**
     * Sets the date of birth (yyyy-MM-dd, 18 years ago or earlier) and replaces the photos sent,
     * each by its type. New photos need the contact's photo consent first.
     */
    private Reply updateVisitorDetails(Call call) {
        Visitor visitor = ownVisitor(call, call.value("accountId"));
        if (visitor == null) {
            return notPermitted();
        }
        String dob = call.value("visitorDob");
        if (dob != null) {
            LocalDate date;
            try {
                date = LocalDate.parse(dob, DAY);
            } catch (DateTimeParseException e) {
                return Reply.error(400, "The date of birth is not valid.");
            }
            if (date.plusYears(18).isAfter(LocalDate.now())) {
                return Reply.error(400, "Visitors must be at least 18 years old.");
            }
        }
        List<Photo> photos = photos(call.body().get("photoDetailsInfo"));
        if (!photos.isEmpty() && !hasPhotoConsent(call.account())) {
            return Reply.error(NEEDS_PHOTO_CONSENT, "Please agree to the photo consent first.");
        }
        if (dob != null) {
            visitor.visitorDob = dob;
        }
        for (Photo photo : photos) {
            visitor.photos.removeIf(old -> old.photoType.equals(photo.photoType));
            visitor.photos.add(photo);
        }
        return Reply.ok();
    }

    /**
     * The photo consent: the one consent the app sends without a template or product.
     */
    static boolean hasPhotoConsent(State.Account account) {
        for (State.Consent consent : account.consents) {
            if (consent.templateName == null && consent.productType == null) {
                return true;
            }
        }
        return false;
    }

    private static List<Photo> photos(JsonElement element) {
        List<Photo> photos = new ArrayList<>();
        if (element == null || !element.isJsonArray()) {
            return photos;
        }
        for (JsonElement item : element.getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            if (object.has("photoType") && object.has("imgData") && !object.get("imgData").getAsString().isEmpty()) {
                Photo photo = new Photo();
                photo.photoType = object.get("photoType").getAsString().toUpperCase(Locale.ENGLISH);
                photo.imgData = object.get("imgData").getAsString();
                photos.add(photo);
            }
        }
        return photos;
    }

    private static Photo photo(List<Photo> photos, String type) {
        for (Photo photo : photos) {
            if (photo.photoType.equals(type)) {
                return photo;
            }
        }
        return null;
    }

    // ------------------------------------------------------
    // Facilities of the visitor

    /**
     * Adds a facility to the visitor's list: approved at once, or pending while a facility that
     * reviews its visitors has not done so.
     */
    private Reply addFacility(Call call) {
        State state = call.state();
        Visitor visitor = ownVisitor(call, call.value("acctId"));
        if (visitor == null) {
            return notPermitted();
        }
        State.Facility facility = state.facility(call.value("displayId"));
        Site site = facility == null ? null : videoVisits(state).site(facility.siteId);
        if (site == null || !facility.offers("VIDEOVISIT", null) || !facility.visitorTypes.contains(visitor.visitorType)) {
            return Reply.error(404, "This facility does not offer video visits to you.");
        }
        if (visitor.siteEntry(facility.displayId) != null) {
            return Reply.error(ALREADY_DONE, facility.siteName + " is already on your list.");
        }
        SiteEntry entry = new SiteEntry();
        entry.displayId = facility.displayId;
        entry.status = site.reviewVisitors ? PENDING : APPROVED;
        entry.dateAdded = LocalDate.now(zone(facility)).format(DAY);
        visitor.sites.add(entry);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("custServiceId", String.valueOf(visitor.accountId));
        result.put("serviceMessage", entry.status.equals(APPROVED) ? "Approved" : "Pending");
        return Reply.result(result);
    }

    /**
     * The facilities on the visitor's list, each with its status for remote and for onsite visits.
     */
    private Reply facilities(Call call) {
        State state = call.state();
        Visitor visitor = ownVisitor(call, call.value("acctId"));
        if (visitor == null) {
            return notPermitted();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (SiteEntry entry : visitor.sites) {
            State.Facility facility = state.facility(entry.displayId);
            Site site = facility == null ? null : videoVisits(state).site(facility.siteId);
            if (site == null) {
                continue;
            }
            String remote = site.remote ? entry.status : UNAVAILABLE;
            String onsite = site.onsite ? entry.status : UNAVAILABLE;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("displayId", facility.displayId);
            row.put("displayName", facility.siteName);
            row.put("siteId", facility.siteId);
            row.put("customerId", facility.customerId);
            row.put("state", facility.stateCd);
            row.put("siteAdded", entry.dateAdded);
            row.put("migrationIndicator", migrationIndicator(site));
            row.put("remoteSiteStatus", remote);
            row.put("remoteUIStatus", UI_STATUS.get(remote));
            row.put("remoteVisit", site.remote ? "Y" : "N");
            row.put("onSiteStatus", onsite);
            row.put("onsiteUIStatus", UI_STATUS.get(onsite));
            row.put("onSiteVisit", site.onsite ? "Y" : "N");
            list.add(row);
        }
        list.sort(Comparator.comparing(row -> (String) row.get("displayName")));
        return Reply.resultList(list);
    }

    /**
     * "NO" for a facility on the legacy video backend (1), "YES" for the next one (2).
     */
    static String migrationIndicator(Site site) {
        return site.videoBackend < 2 ? "NO" : "YES";
    }

    // ------------------------------------------------------
    // Approval rules and access to inmates

    /**
     * How a facility approves visits and the visitor's access requests there. A facility with an
     * allow list lets a visitor see only the inmates it approved; one without lets the visitor
     * search any inmate and keeps a block list.
     */
    private Reply approvalLevelConfig(Call call) {
        State state = call.state();
        Visitor visitor = ownVisitor(call, call.value("acctId"));
        State.Facility facility = state.facility(call.value("displayId"));
        Site site = facility == null ? null : videoVisits(state).site(facility.siteId);
        if (visitor == null || site == null) {
            return visitor == null ? notPermitted() : Reply.error(404, "This facility does not offer video visits.");
        }
        List<Map<String, Object>> allowList = new ArrayList<>();
        List<Map<String, Object>> blockList = new ArrayList<>();
        for (Access access : visitor.access) {
            if (access.siteId.equals(facility.siteId)) {
                (access.status.equals("BLOCKED") ? blockList : allowList).add(inmateStatus(state, access));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("siteName", facility.siteName);
        result.put("allowListFlag", site.allowList);
        result.put("blockListFlag", !site.allowList);
        result.put("allowList", allowList);
        result.put("blockList", blockList);
        result.put("jidLabel", "Inmate ID");
        result.put("searchEnabledFlag", site.searchEnabled);
        result.put("dobRequiredFlag", site.dobRequired);
        result.put("activeFlag", true);
        result.put("remoteVisitAllowFlag", site.remote);
        result.put("onsiteVisitAllowFlag", site.onsite);
        result.put("onsiteUsrAccountVisitAllowFlag", site.onsite);
        result.put("firstTimeRequestAccessFlag", allowList.isEmpty() && blockList.isEmpty());
        return Reply.result(result);
    }

    private static Map<String, Object> inmateStatus(State state, Access access) {
        State.Inmate inmate = inmate(state, access.siteId, access.jid);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("jid", access.jid);
        status.put("firstName", inmate != null ? inmate.firstName : null);
        status.put("lastName", inmate != null ? inmate.lastName : null);
        status.put("siteId", access.siteId);
        status.put("status", access.status);
        status.put("action", "RESEND".equals(access.status) ? "Resend Request" : access.status.charAt(0)
                + access.status.substring(1).toLowerCase(Locale.ENGLISH));
        status.put("dateRequested", access.dateRequested);
        status.put("pricingCategory", "DEFAULT");
        return status;
    }

    static State.Inmate inmate(State state, String siteId, String jid) {
        for (State.Inmate inmate : state.inmates) {
            if (inmate.siteId.equals(siteId) && inmate.jid.equalsIgnoreCase(jid)) {
                return inmate;
            }
        }
        return null;
    }

    /**
     * The inmates of a facility by inmate id, or, where the facility allows searching
     * (wildCardSearch), by the start of the names or the id. No match answers status 204.
     */
    private Reply searchInmate(Call call) {
        State state = call.state();
        Visitor visitor = ownVisitor(call, call.value("acctId"));
        State.Facility facility = state.facility(call.value("displayId"));
        if (visitor == null || facility == null) {
            return visitor == null ? notPermitted() : Reply.error(404, "This facility does not offer video visits.");
        }
        Site site = videoVisits(state).site(facility.siteId);
        boolean wildCard = Boolean.parseBoolean(call.value("wildCardSearch")) && site != null && site.searchEnabled;
        String jid = call.value("jid");
        String firstName = call.value("fName");
        String lastName = call.value("lName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Inmate inmate : state.inmates) {
            if (!inmate.siteId.equals(facility.siteId)) {
                continue;
            }
            boolean hit = wildCard
                    ? (jid == null || startsWith(inmate.jid, jid)) && (firstName == null || startsWith(inmate.firstName, firstName))
                            && (lastName == null || startsWith(inmate.lastName, lastName))
                            && (jid != null || firstName != null || lastName != null)
                    : jid != null && inmate.jid.equalsIgnoreCase(jid);
            if (!hit) {
                continue;
            }
            Access access = visitor.access(facility.siteId, inmate.jid);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("jid", inmate.jid);
            row.put("firstName", inmate.firstName);
            row.put("lastName", inmate.lastName);
            row.put("siteId", inmate.siteId);
            row.put("customerId", facility.customerId);
            row.put("pricingCategory", "DEFAULT");
            if (access != null && (access.status.equals("BLOCKED") || access.status.equals("DENIED"))) {
                row.put("customMessage", "Visits with " + inmate.firstName + " " + inmate.lastName
                        + " are not allowed for your account.");
            }
            list.add(row);
        }
        if (list.isEmpty()) {
            return Reply.failure(204, 204, "No inmate matches your search.");
        }
        return Reply.ok().put("inmatesList", list);
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.toLowerCase(Locale.ENGLISH).startsWith(prefix.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Asks the facility to approve visits with an inmate: a new or resent request is pending until
     * the facility decides.
     */
    private Reply requestAccess(Call call) {
        State state = call.state();
        Visitor visitor = ownVisitor(call, call.value("acctId", "acctIdString"));
        if (visitor == null) {
            return notPermitted();
        }
        State.Facility facility = state.facility(call.value("siteId"));
        if (facility == null) {
            facility = state.facility(call.value("displayId"));
        }
        State.Inmate inmate = facility == null ? null : inmate(state, facility.siteId, call.value("inmateId"));
        if (inmate == null) {
            return Reply.error(404, "This inmate was not found at the facility.");
        }
        Access access = visitor.access(facility.siteId, inmate.jid);
        if (access != null && (access.status.equals("APPROVED") || access.status.equals("PENDING"))) {
            return Reply.error(ALREADY_DONE, access.status.equals("APPROVED")
                    ? "You are already approved to visit " + inmate.firstName + " " + inmate.lastName + "."
                    : "Your request to visit " + inmate.firstName + " " + inmate.lastName + " is already pending.");
        }
        if (access != null && access.status.equals("BLOCKED")) {
            return Reply.error(NOT_PERMITTED, "Visits with " + inmate.firstName + " " + inmate.lastName
                    + " are not allowed for your account.");
        }
        if (access == null) {
            access = new Access();
            access.siteId = facility.siteId;
            access.jid = inmate.jid;
            visitor.access.add(access);
        }
        access.status = "PENDING";
        access.dateRequested = LocalDate.now(zone(facility)).format(DAY);
        List<Map<String, Object>> statuses = new ArrayList<>();
        for (Access each : visitor.access) {
            if (each.siteId.equals(facility.siteId)) {
                statuses.add(inmateStatus(state, each));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("confirmationFlag", true);
        result.put("psAccountId", visitor.accountId);
        result.put("sVVInmatesStatusList", statuses);
        return Reply.resultList(List.of(result));
    }

    private Reply relations(Call call) {
        return Reply.resultList(videoVisits(call.state()).relations);
    }

    private Reply publicLocations(Call call) {
        State state = call.state();
        State.Facility facility = state.facility(call.value("siteId"));
        if (facility == null) {
            facility = state.facility(call.value("displayId"));
        }
        Site site = facility == null ? null : videoVisits(state).site(facility.siteId);
        List<Map<String, Object>> list = new ArrayList<>();
        if (site != null) {
            for (Location location : site.locations) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("locationId", location.locationId);
                row.put("locationName", location.locationName);
                row.put("siteId", facility.siteId);
                list.add(row);
            }
        }
        return Reply.result(list);
    }

    // ------------------------------------------------------
    // Ledger

    /**
     * The payments and refunds of the video visit account, newest first.
     */
    private Reply transactions(Call call) {
        Visitor visitor = ownVisitor(call, call.value("accountId"));
        if (visitor == null) {
            return notPermitted();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = visitor.ledger.size() - 1; i >= 0; i--) {
            Entry entry = visitor.ledger.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("transactionId", entry.transactionId);
            row.put("appointmentId", String.valueOf(entry.appointmentId));
            row.put("transDate", entry.date);
            row.put("transType", entry.transType);
            row.put("transactionDesc", entry.transType + " for visit " + entry.appointmentId);
            row.put("paymentType", "Credit Card");
            row.put("reference", entry.reference);
            row.put("taxAmount", entry.tax);
            row.put("totalAmount", entry.total);
            row.put("displayTotalAmount", money(entry.total));
            list.add(row);
        }
        return Reply.resultList(list);
    }

    private Reply transactionDetails(Call call) {
        State state = call.state();
        Visitor visitor = ownVisitor(call, call.value("accountId"));
        if (visitor == null) {
            return notPermitted();
        }
        Entry entry = null;
        for (Entry each : visitor.ledger) {
            if (each.transactionId.equals(call.value("transId"))) {
                entry = each;
            }
        }
        if (entry == null) {
            return Reply.error(404, "This transaction was not found.");
        }
        State.Facility facility = state.facility(entry.siteId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("transactionId", entry.transactionId);
        result.put("appointmentId", entry.appointmentId);
        result.put("transDate", entry.date);
        result.put("transType", entry.transType);
        result.put("paymentType", "Credit Card");
        result.put("reference", entry.reference);
        result.put("siteId", entry.siteId);
        result.put("siteName", facility != null ? facility.siteName : null);
        result.put("inmateName", entry.inmateName);
        result.put("callDate", entry.callDate);
        result.put("callTime", entry.callTime);
        result.put("minutes", entry.minutes);
        result.put("actualCost", entry.amount);
        result.put("tax", entry.tax);
        result.put("taxAmount", entry.tax);
        result.put("transactionFee", entry.fee);
        result.put("subTotal", BillingApi.cents(entry.amount + entry.tax));
        result.put("totalAmount", entry.total);
        result.put("displayBaseCost", money(entry.amount));
        result.put("displayActualCost", money(entry.amount));
        result.put("displayTax", money(entry.tax));
        result.put("displayTransactionFee", money(entry.fee));
        result.put("displaySubTotal", money(BillingApi.cents(entry.amount + entry.tax)));
        result.put("displayTotalAmount", money(entry.total));
        return Reply.result(result);
    }

    // ------------------------------------------------------
    // Helpers

    static VideoVisits videoVisits(State state) {
        return state.videoVisits;
    }

    /**
     * The visitor of the caller's video visit account with this id (any id: the caller's own).
     */
    static Visitor ownVisitor(Call call, String accountId) {
        State.Product product = call.account().product("VIDEOVISIT");
        if (product == null || (accountId != null && !accountId.equals(String.valueOf(product.accountId)))) {
            return null;
        }
        return videoVisits(call.state()).visitor(product.accountId);
    }

    static ZoneId zone(State.Facility facility) {
        return ZoneId.of(facility.timeZone != null ? facility.timeZone : "UTC");
    }

    static String now(State.Facility facility) {
        return LocalDateTime.now(zone(facility)).format(LEDGER_DATE);
    }

    private static Reply notPermitted() {
        return Reply.error(NOT_PERMITTED, "This request is not permitted for your account.");
    }

    // ------------------------------------------------------
    // Data

    /**
     * The video visit data of the backend, seeded from seed.json "videoVisits".
     */
    public static class VideoVisits {
        /** Relationships a visitor can name (the same at every facility). */
        public List<Relation> relations = new ArrayList<>();
        public List<Site> sites = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Visitor> visitors = new ArrayList<>();
        /** Appointments held for payment: each lapses paymentWaitTime minutes after the hold. */
        public transient List<VisitBookingApi.Hold> holds = new ArrayList<>();
        /** Events the video client logged (telecore/logVisitEvent). */
        public transient List<VisitBookingApi.VisitEvent> events = new ArrayList<>();

        public Site site(String siteId) {
            for (Site site : sites) {
                if (site.siteId.equals(siteId)) {
                    return site;
                }
            }
            return null;
        }

        public Visitor visitor(long accountId) {
            for (Visitor visitor : visitors) {
                if (visitor.accountId == accountId) {
                    return visitor;
                }
            }
            return null;
        }
    }

    /**
     * The video visit rules of one facility (State.Facility.siteId). Times are local to the
     * facility.
     */
    public static class Site {
        public String siteId;
        /** How many days ahead visits can be booked. */
        public int scheduleRange;
        /** Minutes a held appointment waits for its payment. */
        public int paymentWaitTime;
        /** First and last minute of visits on a visiting day, HH:mm. */
        public String openTime;
        public String closeTime;
        /** Visits start on these minutes (every slotMinutes from openTime). */
        public int slotMinutes;
        /** Visiting days: MON..SUN. */
        public List<String> days = new ArrayList<>();
        /** Visits the facility's terminals hold at the same time, per visit type. */
        public int visitsAtOnce;
        /** A visit cannot be cancelled or moved in the last minutes before it starts. */
        public int cancelBufferMinutes;
        /** 1: legacy video backend, 2: the next one. */
        public int videoBackend;
        /** Visitors need the facility's approval for each inmate (else any inmate, minus a block list). */
        public boolean allowList;
        public boolean searchEnabled;
        public boolean dobRequired;
        /** A facility added to a visitor's list stays pending until the facility approves the visitor. */
        public boolean reviewVisitors;
        public boolean remote;
        public boolean onsite;
        public int maxCountVisitors;
        public boolean showRelationship;
        public List<Location> locations = new ArrayList<>();
        /** Payment options of remote visits. */
        public List<Promotion> promotions = new ArrayList<>();
    }

    public static class Relation {
        public long relationshipId;
        public String relationshipName;
    }

    public static class Location {
        public String locationId;
        public String locationName;
    }

    public static class Promotion {
        public String id;
        public String title;
        public List<String> messages = new ArrayList<>();
        public String subMessage;
        public int duration;
    }

    /**
     * A coupon code: percentOff of the visit's price.
     */
    public static class Coupon {
        public long voucherId;
        public String code;
        public double percentOff;
        public String description;
    }

    /**
     * The video visit account of a contact and what belongs to it.
     */
    public static class Visitor {
        public long accountId;
        public long contactId;
        /** HOMEUSER or ATTORNEY. */
        public String visitorType;
        /** yyyy-MM-dd. */
        public String visitorDob;
        public String attyFirmName;
        public String attyLicenseNumber;
        public String attyLicenseIssueDate;
        public String attyLicenseExpiryDate;
        public List<Photo> photos = new ArrayList<>();
        /** Facilities on the visitor's list. */
        public List<SiteEntry> sites = new ArrayList<>();
        /** Access to inmates: PENDING, APPROVED, DENIED, BLOCKED or RESEND. */
        public List<Access> access = new ArrayList<>();
        /** Payments and refunds, oldest first. */
        public List<Entry> ledger = new ArrayList<>();

        public SiteEntry siteEntry(String displayId) {
            for (SiteEntry entry : sites) {
                if (entry.displayId.equals(displayId)) {
                    return entry;
                }
            }
            return null;
        }

        public Access access(String siteId, String jid) {
            for (Access access : access) {
                if (access.siteId.equals(siteId) && access.jid.equalsIgnoreCase(jid)) {
                    return access;
                }
            }
            return null;
        }
    }

    /**
     * A photo: FACE, ID or BAR-ID, the JPEG in Base64.
     */
    public static class Photo {
        public String photoType;
        public String imgData;
    }

    public static class SiteEntry {
        public String displayId;
        /** A approved, E pending. */
        public String status;
        public String dateAdded;
    }

    public static class Access {
        public String siteId;
        public String jid;
        public String status;
        public String dateRequested;
    }

    /**
     * A payment (positive) or a refund (negative) of the video visit account.
     */
    public static class Entry {
        public String transactionId;
        public long appointmentId;
        /** Payment or Refund. */
        public String transType;
        /** MM/dd/yyyy HH:mm, local to the facility. */
        public String date;
        public String siteId;
        public String inmateName;
        public String callDate;
        public String callTime;
        public int minutes;
        public double amount;
        public double tax;
        public double fee;
        public double total;
        public String reference;
    }
}
