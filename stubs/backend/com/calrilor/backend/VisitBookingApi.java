package com.calrilor.backend;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calrilor.backend.BillingApi.parse;
import static com.calrilor.backend.PhoneAccountsApi.text;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area E (video visits), part two: booking. A facility's site
 * configuration and rates (sites/svv/siteconfig, siteconfigwithrates, rates), the free time slots
 * of a day (sites/svv/timeslots), holding a slot (appointment/hold), coupons
 * (payment/svv/applyCoupon), paying for the held visit (pay/video on so_pci_url, through
 * {@link BillingApi#pay}), moving and cancelling a booked visit (appointment/svv/reschedule,
 * appointment/svv/cancel), and the live visit (telecore/visits, telecore/logVisitEvent).
 * <p>
 * Rules: slots lie on the facility's visiting days, within its schedule range, between its opening
 * and closing time every slotMinutes, in the future; a slot is taken when the inmate or the
 * visitor already has a visit or a live hold then, or when the facility's terminals
 * (visitsAtOnce) are all busy with visits of that type. A hold lapses after the facility's
 * paymentWaitTime; a visitor has one hold at a time. A visit can be cancelled or moved until
 * cancelBufferMinutes before it starts; a cancelled paid visit is refunded. The inmate joins the
 * video session from 5 minutes before the start until the end.
 */
public class VisitBookingApi implements Area {
    public static final String TAG = "VisitBookingApi";
    /** errorCode: the slot is not free (any more). */
    public static final int SLOT_TAKEN = 601;
    /** errorCode: the held slot has lapsed or is not the caller's. */
    public static final int HOLD_EXPIRED = 602;
    /** errorCode: the visit starts too soon (or has started) to be cancelled or moved. */
    public static final int TOO_LATE = 603;
    /** errorCode: the coupon code is unknown. */
    public static final int UNKNOWN_COUPON = 604;
    /** errorCode: the facility or the inmate is not approved for the visitor. */
    public static final int NOT_APPROVED = 605;
    /** Minutes before the start from which the inmate's terminal is in the session. */
    public static final int JOIN_MINUTES = 5;

    static final DateTimeFormatter START = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.US);
    private static final DateTimeFormatter SLOT_KEY = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
    private static final DateTimeFormatter SLOT_VALUE = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter CALL_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    /** Statuses of visits that no longer take a slot. */
    private static final List<String> ENDED = List.of("CANCELLED", "CANCELLED_BY_ADMIN", "INTERRUPTED", "REFUSED",
            "COMPLETED");

    @Override
    public void register(Router router) {
        router.get("api/sites/svv/siteconfig", SESSION, call -> siteConfig(call, false));
        router.get("api/sites/svv/siteconfigwithrates", SESSION, call -> siteConfig(call, true));
        router.get("api/sites/svv/rates", SESSION, this::rates);
        router.get("api/sites/svv/timeslots", SESSION, this::timeSlots);
        router.post("api/appointment/hold", SESSION, this::hold);
        router.post("api/payment/svv/applyCoupon", SESSION, this::applyCoupon);
        router.post("pay/video", SESSION, this::pay);
        router.put("api/appointment/svv/reschedule", SESSION, this::reschedule);
        router.post("api/appointment/svv/cancel", SESSION, this::cancel);
        router.post("api/telecore/visits", SESSION, this::liveVisit);
        router.post("api/telecore/logVisitEvent", SESSION, this::logVisitEvent);
    }

    // ------------------------------------------------------
    // Site configuration, rates and time slots

    /**
     * The rules of a facility for one visit type (SiteConfig), with its rates when asked.
     */
    private Reply siteConfig(Call call, boolean withRates) {
        State state = call.state();
        State.Facility facility = facility(call);
        VideoVisitApi.Site site = site(state, facility);
        String visitType = visitType(call.value("visitType"));
        if (site == null || !offers(site, visitType)) {
            return Reply.error(404, "This facility does not offer these video visits.");
        }
        boolean buffer = site.cancelBufferMinutes > 0;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("siteId", facility.siteId);
        result.put("siteName", facility.siteName);
        result.put("scheduleRange", site.scheduleRange);
        result.put("paymentWaitTime", site.paymentWaitTime);
        result.put("maxCountVisitors", site.maxCountVisitors);
        result.put("showRelationship", site.showRelationship);
        result.put("showAddVisitorRelationship", site.showRelationship);
        result.put("relationshipRequired", false);
        result.put("homeUserCancellationBuffer", buffer);
        result.put("attorneyCancellationBuffer", buffer);
        result.put("onsiteHomeUserCancellationBuffer", buffer);
        result.put("onsiteAttorneyCancellationBuffer", buffer);
        Map<String, Object> schedule = new LinkedHashMap<>();
        for (DayOfWeek day : DayOfWeek.values()) {
            schedule.put(day.getDisplayName(TextStyle.SHORT, Locale.US).toLowerCase(Locale.US), visitingDay(site, day));
        }
        result.put("svvSchedule", schedule);
        ZoneId zone = VideoVisitApi.zone(facility);
        Map<String, Object> timeZone = new LinkedHashMap<>();
        timeZone.put("timeZone", zone.getId());
        timeZone.put("displayTimeZone", zoneName(zone, Instant.now()));
        result.put("timeZone", timeZone);
        if (withRates) {
            result.put("svvRates", rates(state, facility, site, visitType));
        }
        return Reply.result(result);
    }

    private Reply rates(Call call) {
        State state = call.state();
        State.Facility facility = facility(call);
        VideoVisitApi.Site site = site(state, facility);
        String visitType = visitType(call.value("siteType"));
        if (site == null || !offers(site, visitType)) {
            return Reply.error(404, "This facility does not offer these video visits.");
        }
        return Reply.result(rates(state, facility, site, visitType));
    }

    /**
     * The client's Rates: the seeded price of each visit length, and the payment options of remote
     * visits.
     */
    private static Map<String, Object> rates(State state, State.Facility facility, VideoVisitApi.Site site, String visitType) {
        List<Map<String, Object>> rateInfoList = new ArrayList<>();
        for (int i = 0; i < state.rates.size(); i++) {
            State.Rate rate = state.rates.get(i);
            if (rate.siteId.equals(facility.siteId) && "VIDEOVISIT".equals(State.product(rate.product))
                    && rate.visitType.equalsIgnoreCase(visitType)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("duration", rate.durationMinutes);
                info.put("rate", rate.amount);
                info.put("adjustedRate", rate.amount);
                info.put("ratePlanId", i + 1);
                info.put("rateStructId", i + 1);
                info.put("ratePlanType", "SVV");
                info.put("pricingCategory", "DEFAULT");
                info.put("rateActiveFlag", true);
                info.put("ratePlanActiveFlag", true);
                info.put("rateStructActiveFlag", true);
                info.put("promotionalRateFlag", false);
                rateInfoList.add(info);
            }
        }
        rateInfoList.sort(Comparator.comparing(info -> (Integer) info.get("duration")));
        Map<String, Object> rates = new LinkedHashMap<>();
        rates.put("rateInfoList", rateInfoList);
        rates.put("promotionList", "REMOTE".equals(visitType) ? site.promotions : new ArrayList<>());
        rates.put("promotionMap", new LinkedHashMap<>());
        rates.put("custFirstCallFreeFlag", false);
        rates.put("siteFirstCallFreeFlag", false);
        return rates;
    }

    /**
     * The price of a visit of this length, or null when the facility has none.
     */
    static State.Rate rate(State state, String siteId, String visitType, int duration) {
        for (State.Rate rate : state.rates) {
            if (rate.siteId.equals(siteId) && "VIDEOVISIT".equals(State.product(rate.product))
                    && rate.visitType.equalsIgnoreCase(visitType) && rate.durationMinutes == duration) {
                return rate;
            }
        }
        return null;
    }

    /**
     * The free slots of one day (date yyyy-MM-dd) for a visit of this length with the inmate; aptId
     * (rescheduling) leaves that visit's own slot free.
     */
    private Reply timeSlots(Call call) {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, call.value("acctId"));
        State.Facility facility = facility(call);
        VideoVisitApi.Site site = site(state, facility);
        String visitType = visitType(call.value("visitType"));
        if (visitor == null || site == null || !offers(site, visitType)) {
            return Reply.error(404, "This facility does not offer these video visits.");
        }
        int duration = (int) call.longValue("duration");
        if (rate(state, facility.siteId, visitType, duration) == null) {
            return Reply.error(400, "The facility has no visits of " + duration + " minutes.");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(call.value("date"), VideoVisitApi.DAY);
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.error(400, "Please pick a date.");
        }
        ZoneId zone = VideoVisitApi.zone(facility);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ZonedDateTime start : freeStarts(state, facility, site, date, duration, visitType, call.value("inmateId"),
                visitor.accountId, call.longValue("aptId"))) {
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("timeKey", start.format(SLOT_KEY));
            slot.put("timeValue", start.format(SLOT_VALUE));
            slot.put("timeZone", zoneName(zone, start.toInstant()));
            list.add(slot);
        }
        return Reply.resultList(list);
    }

    /**
     * The starts on a day at which a visit of this length is possible (see the class comment).
     */
    static List<ZonedDateTime> freeStarts(State state, State.Facility facility, VideoVisitApi.Site site, LocalDate date,
            int duration, String visitType, String inmateId, long accountId, long ignoreAppointmentId) {
        List<ZonedDateTime> starts = new ArrayList<>();
        ZoneId zone = VideoVisitApi.zone(facility);
        LocalDate today = LocalDate.now(zone);
        if (date.isBefore(today) || date.isAfter(today.plusDays(site.scheduleRange))
                || !visitingDay(site, date.getDayOfWeek())) {
            return starts;
        }
        long now = System.currentTimeMillis();
        LocalTime close = LocalTime.parse(site.closeTime);
        for (LocalTime time = LocalTime.parse(site.openTime); !time.plusMinutes(duration).isAfter(close)
                && !time.plusMinutes(duration).isBefore(time); time = time.plusMinutes(site.slotMinutes)) {
            ZonedDateTime start = date.atTime(time).atZone(zone);
            long from = start.toInstant().toEpochMilli();
            if (from > now && free(state, facility, site, from, from + duration * 60000L, visitType, inmateId, accountId,
                    ignoreAppointmentId)) {
                starts.add(start);
            }
            if (time.plusMinutes(site.slotMinutes).isBefore(time)) {
                break;
            }
        }
        return starts;
    }

    private static boolean free(State state, State.Facility facility, VideoVisitApi.Site site, long from, long to,
            String visitType, String inmateId, long accountId, long ignoreAppointmentId) {
        int busy = 0;
        for (VisitSummaryApi.Visit visit : state.visits) {
            if (!visit.siteId.equals(facility.siteId) || ENDED.contains(visit.statusCode)
                    || visit.appointmentId == ignoreAppointmentId
                    || visit.start(state) >= to || visit.end(state) <= from) {
                continue;
            }
            if (visit.inmateId.equalsIgnoreCase(inmateId) || visit.accountId == accountId) {
                return false;
            }
            if (visit.visitType.equalsIgnoreCase(visitType)) {
                busy++;
            }
        }
        for (Hold hold : holds(state)) {
            // The caller's own hold gives way to the new one.
            if (!hold.siteId.equals(facility.siteId) || hold.accountId == accountId
                    || hold.appointmentId == ignoreAppointmentId || hold.start(state) >= to || hold.end(state) <= from) {
                continue;
            }
            if (hold.inmateId.equalsIgnoreCase(inmateId)) {
                return false;
            }
            if (hold.visitType.equalsIgnoreCase(visitType)) {
                busy++;
            }
        }
        return busy < site.visitsAtOnce;
    }

    private static boolean visitingDay(VideoVisitApi.Site site, DayOfWeek day) {
        return site.days.contains(day.getDisplayName(TextStyle.SHORT, Locale.US).toUpperCase(Locale.US));
    }

    // ------------------------------------------------------
    // Hold and payment

    /**
     * Holds a free slot (startDateTime yyyy-MM-dd HH:mm, local to the facility) for the visitor
     * while it is paid for; any earlier hold of the visitor is released. The visitor needs the
     * facility's approval, the inmate's where the facility keeps an allow list, and the photo
     * consent (errorCode 600).
     */
    private Reply hold(Call call) {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, call.value("acctId"));
        State.Facility facility = facility(call);
        VideoVisitApi.Site site = site(state, facility);
        String visitType = visitType(call.value("visitType"));
        if (visitor == null || site == null || !offers(site, visitType)) {
            return Reply.error(404, "This facility does not offer these video visits.");
        }
        VideoVisitApi.SiteEntry entry = visitor.siteEntry(facility.displayId);
        if (entry == null || !VideoVisitApi.APPROVED.equals(entry.status)) {
            return Reply.error(NOT_APPROVED, "You are not approved for visits at " + facility.siteName + " yet.");
        }
        State.Inmate inmate = VideoVisitApi.inmate(state, facility.siteId, call.value("inmateId"));
        VideoVisitApi.Access access = inmate == null ? null : visitor.access(facility.siteId, inmate.jid);
        String accessStatus = access == null ? null : access.status;
        if (inmate == null || (site.allowList ? !"APPROVED".equals(accessStatus)
                : "BLOCKED".equals(accessStatus) || "DENIED".equals(accessStatus))) {
            return Reply.error(NOT_APPROVED, "You are not approved to visit this inmate.");
        }
        int duration = (int) call.longValue("duration");
        State.Rate rate = rate(state, facility.siteId, visitType, duration);
        if (rate == null) {
            return Reply.error(400, "The facility has no visits of " + duration + " minutes.");
        }
        ZonedDateTime start;
        try {
            start = LocalDateTime.parse(call.value("startDateTime"), START).atZone(VideoVisitApi.zone(facility));
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.error(400, "Please pick a time.");
        }
        if (!freeStarts(state, facility, site, start.toLocalDate(), duration, visitType, inmate.jid, visitor.accountId, 0)
                .contains(start)) {
            return Reply.error(SLOT_TAKEN, "This time is no longer available. Please pick another time.");
        }
        if (!VideoVisitApi.hasPhotoConsent(call.account())) {
            return Reply.error(VideoVisitApi.NEEDS_PHOTO_CONSENT, "Please agree to the photo consent first.");
        }
        List<Hold> holds = holds(state);
        holds.removeIf(hold -> hold.accountId == visitor.accountId);
        Hold hold = new Hold();
        hold.appointmentId = state.nextId();
        hold.accountId = visitor.accountId;
        hold.siteId = facility.siteId;
        hold.inmateId = inmate.jid;
        hold.inmateFirstName = inmate.firstName;
        hold.inmateLastName = inmate.lastName;
        hold.startDateTime = start.format(START);
        hold.duration = duration;
        hold.visitType = visitType;
        hold.visitorType = visitor.visitorType;
        hold.amount = rate.amount;
        hold.pin = String.format(Locale.US, "%04d", hold.appointmentId % 10000);
        hold.terminalName = "Remote";
        for (VideoVisitApi.Location location : site.locations) {
            if ("ONSITE".equals(visitType) && location.locationId.equals(call.value("locationId"))) {
                hold.terminalGroupId = location.locationId;
                hold.terminalName = location.locationName;
            }
        }
        hold.expiresAt = System.currentTimeMillis() + site.paymentWaitTime * 60000L;
        holds.add(hold);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("visitId", hold.appointmentId);
        result.put("visitPin", hold.pin);
        result.put("visitorTerminalName", hold.terminalName);
        return Reply.result(result);
    }

    /**
     * The payment summary of the visit's price with a coupon: the discount, then sales tax by ZIP
     * code, less the account's credit when useCredit is set.
     */
    private Reply applyCoupon(Call call) {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, call.value("acctId"));
        if (visitor == null) {
            return Reply.error(VideoVisitApi.NOT_PERMITTED, "This request is not permitted for your account.");
        }
        VideoVisitApi.Coupon coupon = coupon(state, call.value("couponCode"));
        if (coupon == null) {
            return Reply.error(UNKNOWN_COUPON, "This coupon code is not valid.");
        }
        double amount = parse(call.value("amount"));
        double discount = BillingApi.cents(amount * coupon.percentOff / 100);
        double afterDiscount = BillingApi.cents(amount - discount);
        double taxRate = BillingApi.taxRate(state, null, call.value("zipCode"), call.value("isoCountryCode"));
        double tax = BillingApi.cents(afterDiscount * taxRate);
        State.Product product = call.account().product("VIDEOVISIT");
        double credit = call.boolValue("useCredit") ? Math.min(Math.max(product.balance, 0), afterDiscount + tax) : 0;
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("amount", BillingApi.cents(amount));
        summary.put("discountPercentage", coupon.percentOff);
        summary.put("discountAmount", discount);
        summary.put("amountAfterDiscount", afterDiscount);
        summary.put("feeAmount", 0);
        summary.put("salesTaxAmount", tax);
        summary.put("creditAmount", BillingApi.cents(Math.max(product.balance, 0)));
        summary.put("creditAmountApplied", BillingApi.cents(credit));
        summary.put("amountWithTax", BillingApi.cents(afterDiscount + tax - credit));
        summary.put("paymentAmount", BillingApi.cents(afterDiscount + tax - credit));
        summary.put("voucherId", coupon.voucherId);
        summary.put("description", coupon.description);
        summary.put("taxDetail", BillingApi.taxDetail(taxRate, tax));
        return Reply.result(summary);
    }

    /**
     * Books the held visit (appointmentInfo.aptId) once it is paid: the visit's price less the
     * coupon (paymentInfo.voucherId), plus sales tax by the billing ZIP code and the card fee. A
     * visit that costs nothing needs no card; any other goes through the card processor, which
     * declines unless a test set another.
     */
    private Reply pay(Call call) throws Exception {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, call.value("acctId"));
        if (visitor == null) {
            return Reply.error(VideoVisitApi.NOT_PERMITTED, "This request is not permitted for your account.");
        }
        JsonObject appointment = object(call.body(), "appointmentInfo");
        JsonObject payment = object(call.body(), "paymentInfo");
        JsonObject card = object(call.body(), "creditCardInfo");
        Hold hold = null;
        for (Hold each : holds(state)) {
            if (each.accountId == visitor.accountId && String.valueOf(each.appointmentId).equals(text(appointment, "aptId"))) {
                hold = each;
            }
        }
        if (hold == null) {
            return Reply.error(HOLD_EXPIRED, "The time you picked is no longer held for you. Please schedule the visit again.");
        }
        VideoVisitApi.Coupon coupon = null;
        for (VideoVisitApi.Coupon each : VideoVisitApi.videoVisits(state).coupons) {
            if (String.valueOf(each.voucherId).equals(text(payment, "voucherId"))) {
                coupon = each;
            }
        }
        double amount = BillingApi.cents(hold.amount - (coupon == null ? 0 : hold.amount * coupon.percentOff / 100));
        double tax = BillingApi.cents(amount * BillingApi.taxRate(state, text(payment, "state"), text(payment, "postal"),
                text(payment, "isoCountryCode")));
        double fee = amount > 0 ? parse(text(payment, "feeAmt")) : 0;
        final Hold held = hold;
        if (BillingApi.cents(amount + tax + fee) == 0) {
            return book(call, visitor, held, null);
        }
        if (card.size() == 0) {
            return Reply.error(BillingApi.CARD_INVALID, "Please enter your card.");
        }
        BillingApi.Charge charge = new BillingApi.Charge();
        charge.product = "VIDEOVISIT";
        charge.accountId = String.valueOf(visitor.accountId);
        BillingApi.readCard(charge, card, payment);
        charge.cardTypeId = (int) parse(text(card, "cardType"));
        charge.useCardOnFile = !Boolean.parseBoolean(text(card, "updateCreditCardInfo")) && parse(text(card, "creditCardToken")) != 0;
        charge.saveCard = Boolean.parseBoolean(text(card, "saveCreditCard"));
        charge.amount = amount;
        charge.tax = tax;
        charge.fee = fee;
        charge.paymentSource = "VIDEOVISIT";
        charge.verbiageReferenceCode = call.value("verbiageReferenceCode");
        return BillingApi.pay(call, charge, (c, transaction) -> book(c, visitor, held, transaction));
    }

    /**
     * Turns the hold into a booked visit and records its payment, if any, in the visitor's ledger.
     */
    private static Reply book(Call call, VideoVisitApi.Visitor visitor, Hold hold, BillingApi.Transaction transaction) {
        State state = call.state();
        holds(state).remove(hold);
        State.Facility facility = state.facility(hold.siteId);
        VisitSummaryApi.Visit visit = new VisitSummaryApi.Visit();
        visit.appointmentId = hold.appointmentId;
        visit.accountId = hold.accountId;
        visit.siteId = hold.siteId;
        visit.inmateId = hold.inmateId;
        visit.inmateFirstName = hold.inmateFirstName;
        visit.inmateLastName = hold.inmateLastName;
        visit.startDateTime = hold.startDateTime;
        visit.duration = hold.duration;
        visit.visitType = hold.visitType;
        visit.visitorType = hold.visitorType;
        visit.statusCode = "SCHEDULED";
        visit.terminalName = hold.terminalName;
        visit.terminalGroupId = hold.terminalGroupId;
        visit.terminalGroupName = hold.terminalName;
        visit.migrationIndicator = VideoVisitApi.migrationIndicator(VideoVisitApi.videoVisits(state).site(hold.siteId));
        state.visits.add(visit);
        double total = 0;
        if (transaction != null) {
            ZonedDateTime start = LocalDateTime.parse(hold.startDateTime, START).atZone(VideoVisitApi.zone(facility));
            VideoVisitApi.Entry entry = new VideoVisitApi.Entry();
            entry.transactionId = transaction.paymentPostId;
            entry.appointmentId = hold.appointmentId;
            entry.transType = "Payment";
            entry.date = VideoVisitApi.now(facility);
            entry.siteId = hold.siteId;
            entry.inmateName = hold.inmateFirstName + " " + hold.inmateLastName;
            entry.callDate = start.format(CALL_DATE);
            entry.callTime = start.format(SLOT_VALUE);
            entry.minutes = hold.duration;
            entry.amount = transaction.amount;
            entry.tax = transaction.tax;
            entry.fee = transaction.fee;
            entry.total = transaction.total;
            entry.reference = "Card ending " + transaction.lastFourDigit;
            visitor.ledger.add(entry);
            total = transaction.total;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("aptId", visit.appointmentId);
        detail.put("pin", hold.pin);
        detail.put("status", visit.statusCode);
        detail.put("location", hold.terminalName);
        detail.put("confirmFlag", true);
        Map<String, Object> svvResponse = new LinkedHashMap<>();
        svvResponse.put("errorCode", 0);
        svvResponse.put("message", "Your visit is scheduled.");
        svvResponse.put("svvDetailResponse", detail);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalPaymentAmount", total);
        result.put("svvResponse", svvResponse);
        if (transaction != null) {
            Map<String, Object> paymentResult = new LinkedHashMap<>();
            paymentResult.put("approvedField", true);
            paymentResult.put("transactionIdField", transaction.transactionId);
            paymentResult.put("paymentPostIdField", transaction.paymentPostId);
            result.put("paymentResponse", Map.of("paymentResult", paymentResult));
        }
        return Reply.result(result);
    }

    // ------------------------------------------------------
    // Booked visits

    /**
     * Moves a booked visit to a free slot (newVisitDateTime yyyy-MM-dd HH:mm) of the same day
     * rules, until the cancellation buffer before its start.
     */
    private Reply reschedule(Call call) {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, call.value("acctId"));
        VisitSummaryApi.Visit visit = visitor == null ? null : visit(state, visitor, call.longValue("aptId"));
        if (visit == null || ENDED.contains(visit.statusCode)) {
            return Reply.error(404, "This visit was not found.");
        }
        State.Facility facility = state.facility(visit.siteId);
        VideoVisitApi.Site site = site(state, facility);
        if (tooLate(state, site, visit)) {
            return Reply.error(TOO_LATE, "This visit starts too soon to be changed.");
        }
        ZonedDateTime start;
        try {
            start = LocalDateTime.parse(call.value("newVisitDateTime"), START).atZone(VideoVisitApi.zone(facility));
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.error(400, "Please pick a time.");
        }
        if (!freeStarts(state, facility, site, start.toLocalDate(), visit.duration, visit.visitType, visit.inmateId,
                visitor.accountId, visit.appointmentId).contains(start)) {
            return Reply.error(SLOT_TAKEN, "This time is no longer available. Please pick another time.");
        }
        visit.startDateTime = start.format(START);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("jid", visit.inmateId);
        status.put("firstName", visit.inmateFirstName);
        status.put("lastName", visit.inmateLastName);
        status.put("siteId", visit.siteId);
        status.put("status", "APPROVED");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("json", visit.startDateTime);
        result.put("object", Map.of("aptId", visit.appointmentId));
        return Reply.result(result).put("svvInmateStatus", status);
    }

    /**
     * Releases a hold, or cancels a booked visit until the cancellation buffer before its start; a
     * paid visit is refunded.
     */
    private Reply cancel(Call call) {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, call.value("acctId"));
        if (visitor == null) {
            return Reply.error(VideoVisitApi.NOT_PERMITTED, "This request is not permitted for your account.");
        }
        long appointmentId = call.longValue("aptId");
        if (holds(state).removeIf(hold -> hold.accountId == visitor.accountId && hold.appointmentId == appointmentId)) {
            return cancelled(visitor);
        }
        VisitSummaryApi.Visit visit = visit(state, visitor, appointmentId);
        if (visit == null || ENDED.contains(visit.statusCode)) {
            return Reply.error(404, "This visit was not found.");
        }
        State.Facility facility = state.facility(visit.siteId);
        if (tooLate(state, site(state, facility), visit)) {
            return Reply.error(TOO_LATE, "This visit starts too soon to be cancelled.");
        }
        visit.statusCode = "CANCELLED";
        VideoVisitApi.Entry payment = null;
        for (VideoVisitApi.Entry entry : visitor.ledger) {
            if (entry.appointmentId == appointmentId) {
                payment = entry.transType.equals("Payment") ? entry : null;
            }
        }
        if (payment != null && !visit.inmatePaid) {
            VideoVisitApi.Entry refund = new VideoVisitApi.Entry();
            refund.transactionId = String.valueOf(state.nextId());
            refund.appointmentId = appointmentId;
            refund.transType = "Refund";
            refund.date = VideoVisitApi.now(facility);
            refund.siteId = payment.siteId;
            refund.inmateName = payment.inmateName;
            refund.callDate = payment.callDate;
            refund.callTime = payment.callTime;
            refund.minutes = payment.minutes;
            refund.amount = -payment.amount;
            refund.tax = -payment.tax;
            refund.fee = -payment.fee;
            refund.total = -payment.total;
            refund.reference = payment.reference;
            visitor.ledger.add(refund);
        }
        return cancelled(visitor);
    }

    private static Reply cancelled(VideoVisitApi.Visitor visitor) {
        return Reply.ok().put("confirmationFlag", true).put("psAccountId", String.valueOf(visitor.accountId));
    }

    /**
     * True from cancelBufferMinutes before the start on.
     */
    static boolean tooLate(State state, VideoVisitApi.Site site, VisitSummaryApi.Visit visit) {
        int buffer = site == null ? 0 : site.cancelBufferMinutes;
        return System.currentTimeMillis() >= visit.start(state) - buffer * 60000L;
    }

    /**
     * The live visit the video client joins: its times, the inmate (whose telecoreUid is blank
     * until the inmate's terminal is in the session) and the devices.
     */
    private Reply liveVisit(Call call) {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, null);
        VisitSummaryApi.Visit visit = visitor == null ? null : visit(state, visitor, call.longValue("appointmentId"));
        if (visit == null || ENDED.contains(visit.statusCode)) {
            return Reply.resultList(new ArrayList<>());
        }
        State.Facility facility = state.facility(visit.siteId);
        VideoVisitApi.Site site = site(state, facility);
        ZoneId zone = VideoVisitApi.zone(facility);
        long start = visit.start(state);
        long end = visit.end(state);
        long now = System.currentTimeMillis();
        boolean inSession = now >= start - JOIN_MINUTES * 60000L && now < end;
        Map<String, Object> appointment = new LinkedHashMap<>();
        appointment.put("appointmentId", visit.appointmentId);
        appointment.put("startTimeUtc", UTC_TIME.format(Instant.ofEpochMilli(start).atZone(ZoneId.of("UTC"))));
        appointment.put("endTimeUtc", UTC_TIME.format(Instant.ofEpochMilli(end).atZone(ZoneId.of("UTC"))));
        appointment.put("expirationUnixTs", String.valueOf(end / 1000));
        appointment.put("scheduledDurationMinutes", visit.duration);
        appointment.put("siteTimeZone", zone.getId());
        appointment.put("status", visit.statusCode);
        appointment.put("statusCd", visit.statusCode);
        appointment.put("videoBackend", site != null ? site.videoBackend : 1);
        appointment.put("visitType", visit.visitType);
        appointment.put("visitorType", visit.visitorType);
        appointment.put("recordedFlag", true);
        Map<String, Object> inmate = new LinkedHashMap<>();
        inmate.put("inmateId", visit.inmateId);
        inmate.put("inmateUid", visit.inmateId);
        inmate.put("firstName", visit.inmateFirstName);
        inmate.put("lastName", visit.inmateLastName);
        inmate.put("telecoreUid", inSession ? "TC-" + visit.siteId + "-" + visit.inmateId : "");
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("siteId", facility.siteId);
        device.put("siteName", facility.siteName);
        device.put("siteStateCd", facility.stateCd);
        device.put("siteTimeZone", zone.getId());
        device.put("contractId", facility.billingContractId);
        device.put("customerName", facility.customerId);
        device.put("terminalName", visit.terminalName);
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("appointmentInfo", appointment);
        live.put("inmateInfo", inmate);
        live.put("inmateDevice", device);
        live.put("visitorDevice", device);
        return Reply.resultList(List.of(live));
    }

    private Reply logVisitEvent(Call call) {
        State state = call.state();
        VideoVisitApi.Visitor visitor = VideoVisitApi.ownVisitor(call, call.value("uniqueUid"));
        VisitSummaryApi.Visit visit = visitor == null ? null : visit(state, visitor, call.longValue("appointmentId"));
        if (visit == null) {
            return Reply.error(404, "This visit was not found.");
        }
        VisitEvent event = new VisitEvent();
        event.appointmentId = visit.appointmentId;
        event.accountId = visitor.accountId;
        event.eventTypeCd = (int) call.longValue("eventTypeCd");
        event.eventDetailTxt = call.value("eventDetailTxt");
        event.at = System.currentTimeMillis();
        VideoVisitApi.videoVisits(state).events.add(event);
        return Reply.ok();
    }

    // ------------------------------------------------------
    // Helpers

    private static VisitSummaryApi.Visit visit(State state, VideoVisitApi.Visitor visitor, long appointmentId) {
        for (VisitSummaryApi.Visit visit : state.visits) {
            if (visit.appointmentId == appointmentId && visit.accountId == visitor.accountId) {
                return visit;
            }
        }
        return null;
    }

    /**
     * The live holds; lapsed ones are dropped.
     */
    static List<Hold> holds(State state) {
        List<Hold> holds = VideoVisitApi.videoVisits(state).holds;
        long now = System.currentTimeMillis();
        holds.removeIf(hold -> hold.expiresAt <= now);
        return holds;
    }

    private static State.Facility facility(Call call) {
        State.Facility facility = call.state().facility(call.value("siteId"));
        return facility != null ? facility : call.state().facility(call.value("displayId"));
    }

    private static VideoVisitApi.Site site(State state, State.Facility facility) {
        return facility == null || !facility.offers("VIDEOVISIT", null) ? null
                : VideoVisitApi.videoVisits(state).site(facility.siteId);
    }

    private static boolean offers(VideoVisitApi.Site site, String visitType) {
        return "REMOTE".equals(visitType) ? site.remote : "ONSITE".equals(visitType) && site.onsite;
    }

    /**
     * REMOTE or ONSITE, whatever case the client sends.
     */
    private static String visitType(String value) {
        return value == null ? null : value.toUpperCase(Locale.ENGLISH);
    }

    private static VideoVisitApi.Coupon coupon(State state, String code) {
        for (VideoVisitApi.Coupon coupon : VideoVisitApi.videoVisits(state).coupons) {
            if (coupon.code.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return coupon;
            }
        }
        return null;
    }

    private static String zoneName(ZoneId zone, Instant instant) {
        return java.util.TimeZone.getTimeZone(zone).getDisplayName(zone.getRules().isDaylightSavings(instant),
                java.util.TimeZone.SHORT, Locale.US);
    }

    private static JsonObject object(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : new JsonObject();
    }

    // ------------------------------------------------------
    // Data

    /**
     * A slot held for a visitor while the visit is paid for.
     */
    public static class Hold {
        public long appointmentId;
        public long accountId;
        public String siteId;
        public String inmateId;
        public String inmateFirstName;
        public String inmateLastName;
        /** Local time of the facility, yyyy-MM-dd HH:mm. */
        public String startDateTime;
        public int duration;
        public String visitType;
        public String visitorType;
        /** The price of the visit (its rate). */
        public double amount;
        public String pin;
        public String terminalName;
        public String terminalGroupId;
        public long expiresAt;

        long start(State state) {
            return LocalDateTime.parse(startDateTime, START).atZone(VideoVisitApi.zone(state.facility(siteId)))
                    .toInstant().toEpochMilli();
        }

        long end(State state) {
            return start(state) + duration * 60000L;
        }
    }

    /**
     * An event the video client logged for a visit (join, leave, error).
     */
    public static class VisitEvent {
        public long appointmentId;
        public long accountId;
        public int eventTypeCd;
        public String eventDetailTxt;
        public long at;
    }
}
