package com.calrilor.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend: the visit summaries of a video visit account
 * (appointment/{accountId}, the client's VISITS_SUMMARY), read by the video visit home, the visit
 * list and the calendar sync. The visits themselves are {@link Visit} records in
 * {@link State#visits}, which the areas that book, cancel or move a visit keep up to date.
 */
public class VisitSummaryApi implements Area {
    public static final String TAG = "VisitSummaryApi";
    /** The form of {@link Visit#startDateTime}: local time of the facility. */
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    /** Statuses of visits that will not take place. */
    private static final List<String> CLOSED = List.of("CANCELLED", "CANCELLED_BY_ADMIN", "INTERRUPTED");

    @Override
    public void register(Router router) {
        router.get("api/appointment/{accountId}", SESSION, this::summaries);
    }

    /**
     * The visits of the caller's video visit account: type FUTURE (not yet ended, cancelled or
     * interrupted), PAST, or all;
     * by start time, at most rowCount of them when it is above 0.
     */
    private Reply summaries(Call call) {
        long accountId = call.longValue("accountId");
        State.Product videoVisit = call.account().product("VIDEOVISIT");
        if (videoVisit == null || videoVisit.accountId != accountId) {
            return Reply.error(404, "This account was not found.");
        }
        String type = call.value("type");
        long now = System.currentTimeMillis();
        List<Visit> visits = new ArrayList<>();
        for (Visit visit : call.state().visits) {
            if (visit.accountId != accountId) {
                continue;
            }
            boolean ended = visit.end(call.state()) <= now || CLOSED.contains(visit.statusCode);
            if ("FUTURE".equalsIgnoreCase(type) && ended || "PAST".equalsIgnoreCase(type) && !ended) {
                continue;
            }
            visits.add(visit);
        }
        visits.sort(Comparator.comparingLong(visit -> visit.start(call.state())));
        long rowCount = call.longValue("rowCount");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Visit visit : visits) {
            if (rowCount > 0 && list.size() == rowCount) {
                break;
            }
            list.add(summary(call.state(), visit));
        }
        return Reply.resultList(list);
    }

    /**
     * A visit as the client's VisitSummary, with its facility's names and display forms.
     */
    static Map<String, Object> summary(State state, Visit visit) {
        State.Facility facility = state.facility(visit.siteId);
        TimeZone zone = visit.zone(state);
        Date start = new Date(visit.start(state));
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("appointmentId", visit.appointmentId);
        summary.put("inmateId", visit.inmateId);
        summary.put("inmateFirstName", visit.inmateFirstName);
        summary.put("inmateLastName", visit.inmateLastName);
        summary.put("inmateName", visit.inmateFirstName + " " + visit.inmateLastName);
        summary.put("siteId", visit.siteId);
        summary.put("siteName", facility != null ? facility.siteName : null);
        summary.put("displayId", facility != null ? facility.displayId : null);
        summary.put("customerId", facility != null ? facility.customerId : null);
        summary.put("startDateTime", visit.startDateTime);
        summary.put("startDateTimeUTC", format(DATE_TIME, TimeZone.getTimeZone("UTC"), start));
        summary.put("timeZone", zone.getID());
        String zoneName = zone.getDisplayName(zone.inDaylightTime(start), TimeZone.SHORT, Locale.US);
        summary.put("displayTimeZone", zoneName);
        summary.put("visitDisplayTimeZone", zoneName);
        summary.put("displayDate", format("MM/dd/yyyy", zone, start));
        summary.put("displayTime", format("hh:mm a", zone, start));
        summary.put("duration", visit.duration);
        summary.put("visitType", visit.visitType);
        summary.put("visitorType", visit.visitorType);
        summary.put("statusCode", visit.statusCode);
        summary.put("terminalName", visit.terminalName);
        summary.put("terminalGroupId", visit.terminalGroupId);
        summary.put("terminalGroupName", visit.terminalGroupName);
        summary.put("inmatePaid", visit.inmatePaid);
        summary.put("migrationIndicator", visit.migrationIndicator);
        return summary;
    }

    private static String format(String pattern, TimeZone zone, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(date);
    }

    /**
     * A booked video visit of a contact's video visit account.
     */
    public static class Visit {
        public long appointmentId;
        /** The video visit account (product accountId) it belongs to. */
        public long accountId;
        public String siteId;
        public String inmateId;
        public String inmateFirstName;
        public String inmateLastName;
        /** Local time of the facility, {@link #DATE_TIME}. */
        public String startDateTime;
        /** Minutes. */
        public int duration;
        /** REMOTE or ONSITE. */
        public String visitType;
        /** HOMEUSER, ATTORNEY or PUBLICVISIT. */
        public String visitorType;
        /** SCHEDULED, CANCELLED, CANCELLED_BY_ADMIN, INTERRUPTED, COMPLETED... */
        public String statusCode;
        public String terminalName;
        public String terminalGroupId;
        public String terminalGroupName;
        public boolean inmatePaid;
        /** "NO" on the legacy video backend, "YES" on the next one. */
        public String migrationIndicator;

        /**
         * The facility's time zone (UTC when the facility names none).
         */
        TimeZone zone(State state) {
            State.Facility facility = state.facility(siteId);
            return TimeZone.getTimeZone(facility != null && facility.timeZone != null ? facility.timeZone : "UTC");
        }

        /**
         * The start in epoch milliseconds.
         */
        long start(State state) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.US);
            format.setTimeZone(zone(state));
            try {
                return format.parse(startDateTime).getTime();
            } catch (ParseException e) {
                throw new IllegalStateException("Visit " + appointmentId + " has no valid start: " + startDateTime, e);
            }
        }

        long end(State state) {
            return start(state) + duration * 60000L;
        }
    }
}
