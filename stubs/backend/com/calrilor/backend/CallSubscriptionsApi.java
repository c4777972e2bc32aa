package com.calrilor.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calrilor.backend.BillingApi.parse;
import static com.calrilor.backend.PhoneAccountsApi.notPermitted;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area G: call subscriptions (CSP) on Advance Connect
 * accounts. Facilities and plans (csp/facilities, csp/plans), tax (csp/tax), the subscriptions of
 * an account (csp/{accountId}, csp/{accountId}/detail/{subscriptionId}), subscribing and
 * resubscribing after a payment (csp/subscribe POST), switching AUTO and MANUAL or renewing with a
 * payment (csp/subscribe PUT), and unsubscribing with a reason (util/cancelReasons,
 * csp/unsubscribe).
 * <p>
 * A subscription runs in periods of {@link #PERIOD_DAYS} days. AUTO renews at the end of a period
 * until it is unsubscribed; MANUAL ends with its period unless the next one was paid for. The
 * calls left are the plan's calls less the calls from the facility to the number this period.
 */
public class CallSubscriptionsApi implements Area {
    public static final String TAG = "CallSubscriptionsApi";
    public static final int PERIOD_DAYS = 30;
    /** errorCode of csp/plans: the number is not valid. */
    public static final int INVALID_NUMBER = 100;
    /** errorCode of csp/plans: the facility has no plans. */
    public static final int NO_PLANS = 150;
    /** errorCode of csp/subscribe: the payment quoted is unknown or used already. */
    public static final int PAYMENT_NOT_FOUND = 400;

    @Override
    public void register(Router router) {
        router.get("api/csp/facilities", SESSION, this::facilities);
        router.get("api/csp/plans", SESSION, this::plans);
        router.post("api/csp/tax", SESSION, this::tax);
        router.get("api/csp/{accountId}", SESSION, this::subscriptions);
        router.get("api/csp/{accountId}/detail/{subscriptionId}", SESSION, this::detail);
        router.post("api/csp/subscribe", SESSION, this::subscribe);
        router.put("api/csp/subscribe", SESSION, this::update);
        router.get("api/util/cancelReasons", SESSION, this::cancelReasons);
        router.post("api/csp/unsubscribe", SESSION, this::unsubscribe);
    }

    /**
     * Facilities in a state that offer call subscriptions.
     */
    private Reply facilities(Call call) {
        String stateCode = call.value("state");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Facility facility : call.state().facilities) {
            if (facility.offers("ADVANCECONNECT", "CSP") && (stateCode == null || stateCode.equalsIgnoreCase(facility.stateCd))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("facilityId", facility.siteId);
                entry.put("facilityName", facility.siteName);
                entry.put("address", facility.address1);
                entry.put("city", facility.city);
                list.add(entry);
            }
        }
        list.sort(Comparator.comparing(entry -> (String) entry.get("facilityName")));
        return Reply.resultList(list);
    }

    /**
     * The plans of a facility for a number; a number not valid for its dial code answers
     * {@link #INVALID_NUMBER}, a facility without plans {@link #NO_PLANS}.
     */
    private Reply plans(Call call) {
        State state = call.state();
        String dialCode = PhoneAccountsApi.dialCode(state, call.value("dialCode"));
        String refusal = PhoneAccountsApi.checkNumber(dialCode, PhoneAccountsApi.digits(call.value("phoneNumber")));
        if (refusal != null) {
            return Reply.error(INVALID_NUMBER, refusal).put("message", refusal);
        }
        Plan plan = plan(state, call.value("facilityId"));
        if (plan == null) {
            String message = "There are no call subscription plans at this facility.";
            return Reply.error(NO_PLANS, message).put("message", message);
        }
        return Reply.resultList(List.of(planInfo(state, plan)));
    }

    /**
     * The sales tax of a subscription payment (amount and fee) at the billing ZIP code.
     */
    private Reply tax(Call call) {
        State state = call.state();
        double amount = parse(call.value("amount"));
        double fee = parse(call.value("feeAmount"));
        double rate = BillingApi.taxRate(state, null, call.value("zipCode"), call.value("isoCountryCode"));
        double taxes = BillingApi.cents((amount + fee) * rate);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("detail", BillingApi.taxDetail(rate, taxes));
        result.put("totalTaxes", taxes);
        result.put("totalAmount", BillingApi.cents(amount + fee + taxes));
        return Reply.result(result);
    }

    private Reply subscriptions(Call call) {
        State state = call.state();
        State.Product product = PhoneAccountsApi.ownPhoneProduct(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (PhoneAccountsApi.Subscription subscription : state.phones.subscriptions) {
            if (subscription.accountId == product.accountId) {
                list.add(info(state, subscription));
            }
        }
        return Reply.resultList(list);
    }

    private Reply detail(Call call) {
        PhoneAccountsApi.Subscription subscription = own(call, call.value("subscriptionId"));
        return subscription == null ? notPermitted() : Reply.result(info(call.state(), subscription));
    }

    /**
     * CALLSUB_CREATE_SUBSCRIPTION: after an approved pay/phone (paymentPostId), a new subscription
     * (subscriptionId 0) or a resubscription that starts a new period.
     */
    private Reply subscribe(Call call) {
        State state = call.state();
        State.Product product = PhoneAccountsApi.ownPhoneProduct(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        String paymentPostId = call.value("paymentPostId");
        if (!paid(call, paymentPostId)) {
            return Reply.error(PAYMENT_NOT_FOUND, "The payment for this subscription was not found.");
        }
        String renewalType = "MANUAL".equals(call.value("renewalTypeCode")) ? "MANUAL" : "AUTO";
        PhoneAccountsApi.Subscription subscription;
        if (call.longValue("subscriptionId") != 0) {
            subscription = own(call, call.value("subscriptionId"));
            if (subscription == null) {
                return notPermitted();
            }
        } else {
            Plan plan = plan(state, call.value("facilityId"));
            Rate rate = plan == null ? null : plan.rate(call.longValue("rateStructId"));
            if (rate == null) {
                return Reply.error(NO_PLANS, "This plan is not offered at this facility.");
            }
            String number = PhoneAccountsApi.digits(call.value("phoneNumber"));
            PhoneAccountsApi.PhoneAccount account = PhoneAccountsApi.ownPhoneAccount(call, String.valueOf(product.accountId));
            if (account.authorized(number) == null) {
                return Reply.error(PhoneAccountsApi.NUMBER_NOT_ALLOWED, "Please authorize this number on your account first.");
            }
            subscription = new PhoneAccountsApi.Subscription();
            subscription.subscriptionId = state.nextId();
            subscription.accountId = product.accountId;
            subscription.facilityId = plan.facilityId;
            subscription.phoneNumber = number;
            subscription.dialCode = PhoneAccountsApi.dialCode(state, call.value("dialCode"));
            subscription.rateStructId = rate.id;
            state.phones.subscriptions.add(subscription);
        }
        subscription.renewalTypeCode = renewalType;
        subscription.startDate = new Date();
        subscription.periodEnd = plusDays(subscription.startDate, PERIOD_DAYS);
        subscription.ending = renewalType.equals("MANUAL");
        subscription.cancelled = false;
        subscription.cancelReasonCode = null;
        subscription.stacked = false;
        subscription.paymentPostIds.add(paymentPostId);
        return Reply.result(Map.of("subscriptionId", subscription.subscriptionId));
    }

    /**
     * CALLSUB_UPDATE_SUBSCRIPTION: AUTO to MANUAL (ends with the period), MANUAL to AUTO (renews;
     * needs a card on file), or, with a paymentPostId, a MANUAL payment: the next period is paid
     * for (stacked) or, once ended, a new one starts.
     */
    private Reply update(Call call) {
        State state = call.state();
        PhoneAccountsApi.Subscription subscription = own(call, call.value("subscriptionId"));
        if (subscription == null) {
            return notPermitted();
        }
        String paymentPostId = call.value("paymentPostId");
        String renewalType = call.value("renewalTypeCode");
        if (paymentPostId != null) {
            if (!paid(call, paymentPostId)) {
                return Reply.error(PAYMENT_NOT_FOUND, "The payment for this subscription was not found.");
            }
            subscription.paymentPostIds.add(paymentPostId);
            if (subscription.running()) {
                subscription.stacked = true;
            } else {
                subscription.startDate = new Date();
                subscription.periodEnd = plusDays(subscription.startDate, PERIOD_DAYS);
                subscription.cancelled = false;
            }
            subscription.renewalTypeCode = "MANUAL";
            subscription.ending = true;
            return Reply.ok();
        }
        if (!subscription.running()) {
            return Reply.error(PhoneAccountsApi.NOT_PERMITTED, "This subscription has ended. Please resubscribe.");
        }
        if ("AUTO".equals(renewalType)) {
            if (state.billing.card(call.account().contactId, String.valueOf(subscription.accountId)) == null) {
                return Reply.error(BillingApi.NO_CARD_ON_FILE, "Automatic renewal needs a card on file.");
            }
            subscription.renewalTypeCode = "AUTO";
            subscription.ending = false;
            subscription.cancelled = false;
        } else if ("MANUAL".equals(renewalType)) {
            subscription.renewalTypeCode = "MANUAL";
            subscription.ending = true;
        } else {
            return Reply.error(400, "Please choose automatic or manual renewal.");
        }
        return Reply.ok();
    }

    private Reply cancelReasons(Call call) {
        return Reply.resultList(call.state().phones.cancelReasons);
    }

    /**
     * CALLSUB_UNSUBSCRIBE: the subscription stops renewing and stays usable until the end of its
     * period; the reason must be one of util/cancelReasons.
     */
    private Reply unsubscribe(Call call) {
        State state = call.state();
        PhoneAccountsApi.Subscription subscription = own(call, call.value("subscriptionId"));
        if (subscription == null) {
            return notPermitted();
        }
        CancelReason reason = null;
        for (CancelReason candidate : state.phones.cancelReasons) {
            if (candidate.activeFlag && candidate.settingGroupCode.equals(call.value("reasonCode"))) {
                reason = candidate;
            }
        }
        if (reason == null) {
            return Reply.failure(400, 400, "Please choose a reason for unsubscribing.");
        }
        if (!subscription.running() || subscription.cancelled) {
            return Reply.failure(400, PhoneAccountsApi.NOT_PERMITTED, "This subscription has ended already.");
        }
        subscription.cancelled = true;
        subscription.ending = true;
        subscription.cancelReasonCode = reason.settingGroupCode;
        return Reply.ok();
    }

    /**
     * The client's CsSubscription of a subscription, its dates and calls left computed now.
     */
    static Map<String, Object> info(State state, PhoneAccountsApi.Subscription subscription) {
        subscription.start();
        Plan plan = plan(state, subscription.facilityId);
        Rate rate = plan == null ? null : plan.rate(subscription.rateStructId);
        State.Facility facility = state.facility(subscription.facilityId);
        boolean running = subscription.running();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("subscriptionId", subscription.subscriptionId);
        info.put("facilityId", subscription.facilityId);
        info.put("defaultSiteId", subscription.facilityId);
        info.put("facilityName", facility != null ? facility.siteName : subscription.facilityId);
        info.put("facilityDisabled", facility == null || !facility.offers("ADVANCECONNECT", "CSP"));
        info.put("phoneNumber", subscription.phoneNumber);
        info.put("dialCode", subscription.dialCode);
        info.put("serviceGroupCode", plan != null ? plan.serviceGroupCode : "CSP");
        info.put("rateStructId", subscription.rateStructId);
        if (rate != null) {
            info.put("name", rate.planName);
            info.put("pricingCategory", rate.pricingCategory);
            info.put("pricingDescription", rate.pricingDescription);
            info.put("rateAmount", rate.rateAmount);
            info.put("agencyFeeAmount", rate.agencyFeeAmount);
        }
        info.put("renewalTypeCode", subscription.renewalTypeCode);
        info.put("startDate", dateTime(subscription.startDate));
        info.put("nextBillingDate", dateTime(subscription.periodEnd));
        info.put("endDate", subscription.ending ? dateTime(endOf(subscription)) : null);
        info.put("cancelled", subscription.cancelled);
        info.put("expired", !running);
        info.put("renewable", !subscription.stacked);
        info.put("usedPeriodCount", subscription.paymentPostIds.size());
        String day = PhoneAccountsApi.day(endOf(subscription));
        info.put("expiredDesc", !running ? "Expired on " + day : subscription.ending ? "Expires on " + day : "Renews on " + day);
        info.put("remainingCallCount", rate == null || !running ? 0 : Math.max(0, rate.calls - callsThisPeriod(state, subscription)));
        return info;
    }

    private static Date endOf(PhoneAccountsApi.Subscription subscription) {
        return subscription.stacked ? plusDays(subscription.periodEnd, PERIOD_DAYS) : subscription.periodEnd;
    }

    /**
     * The calls from the subscription's facility to its number since the period began.
     */
    private static int callsThisPeriod(State state, PhoneAccountsApi.Subscription subscription) {
        PhoneAccountsApi.PhoneAccount account = state.phones.account(subscription.accountId);
        Date periodStart = plusDays(subscription.periodEnd, -PERIOD_DAYS);
        int count = 0;
        if (account != null) {
            for (PhoneAccountsApi.PhoneCall phoneCall : account.calls) {
                if (phoneCall.phoneNumber.equals(subscription.phoneNumber) && phoneCall.siteId.equals(subscription.facilityId)
                        && !phoneCall.date().before(periodStart)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Map<String, Object> planInfo(State state, Plan plan) {
        State.Facility facility = state.facility(plan.facilityId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("facilityId", plan.facilityId);
        info.put("defaultSiteId", plan.facilityId);
        info.put("facilityName", facility != null ? facility.siteName : plan.facilityId);
        info.put("serviceGroupCode", plan.serviceGroupCode);
        info.put("rateStruct", plan.rateStruct);
        return info;
    }

    static Plan plan(State state, String facilityId) {
        for (Plan plan : state.phones.plans) {
            if (plan.facilityId.equalsIgnoreCase(facilityId == null ? "" : facilityId)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * The caller's subscription with this id, or null.
     */
    private static PhoneAccountsApi.Subscription own(Call call, String subscriptionId) {
        PhoneAccountsApi.Subscription subscription;
        try {
            subscription = call.state().phones.subscription(Long.parseLong(subscriptionId));
        } catch (NumberFormatException e) {
            return null;
        }
        return subscription != null && PhoneAccountsApi.ownPhoneProduct(call, String.valueOf(subscription.accountId)) != null
                ? subscription : null;
    }

    /**
     * Whether paymentPostId is an approved payment of the caller not used by a subscription yet.
     */
    private static boolean paid(Call call, String paymentPostId) {
        if (paymentPostId == null) {
            return false;
        }
        for (PhoneAccountsApi.Subscription subscription : call.state().phones.subscriptions) {
            if (subscription.paymentPostIds.contains(paymentPostId)) {
                return false;
            }
        }
        for (BillingApi.Transaction transaction : call.state().billing.transactions) {
            if (paymentPostId.equals(transaction.paymentPostId) && transaction.contactId == call.account().contactId) {
                return true;
            }
        }
        return false;
    }

    static String dateTime(Date date) {
        return new SimpleDateFormat(PhoneAccountsApi.DATE_TIME_FORMAT, Locale.ENGLISH).format(date);
    }

    static Date plusDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * The plans of a facility (the client's CsSubscriptionPlan).
     */
    public static class Plan {
        public String facilityId;
        public String serviceGroupCode;
        public List<Rate> rateStruct = new ArrayList<>();

        Rate rate(long id) {
            for (Rate rate : rateStruct) {
                if (rate.id == id) {
                    return rate;
                }
            }
            return null;
        }
    }

    /**
     * One plan (the client's RateStruct): its price, the facility's part of it, and the calls a
     * period allows.
     */
    public static class Rate {
        public long id;
        public String planName;
        public String pricingCategory;
        public String pricingDescription;
        public double rateAmount;
        public double agencyFeeAmount;
        public int calls;
    }

    public static class CancelReason {
        public String settingGroupCode;
        public String settingGroupDesc;
        public boolean activeFlag;
    }
}
