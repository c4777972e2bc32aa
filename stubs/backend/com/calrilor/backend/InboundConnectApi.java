package com.calrilor.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area I: Inbound Connect (FFIC), where a contact asks an
 * inmate to call back on an authorized number. The contact's inmates (user/inmate GET, POST,
 * DELETE), call-back requests (user/inmate/message POST) and their status and history
 * (user/inmate/message/{messageId}, user/inmate/message).
 * <p>
 * A request to a number whose calls from the facility are blocked is BLOCK at once, one on a
 * closed account SERVICE_UNAVAILABLE; any other starts PENDING and moves one step along
 * PENDING, ACCEPT, CALL_INITIATED, CALL_CONNECTED, CALL_TERMINATED each time its status is read,
 * as the facility's phone system would report it.
 */
public class InboundConnectApi implements Area {
    public static final String TAG = "InboundConnectApi";
    /** The states a call-back request passes through, in order. */
    static final List<String> STEPS = List.of("PENDING", "ACCEPT", "CALL_INITIATED", "CALL_CONNECTED", "CALL_TERMINATED");

    @Override
    public void register(Router router) {
        router.get("api/user/inmate", SESSION, this::inmates);
        router.post("api/user/inmate", SESSION, this::addInmate);
        router.delete("api/user/inmate", SESSION, this::deleteInmate);
        router.post("api/user/inmate/message", SESSION, this::initiateCall);
        router.get("api/user/inmate/message/{messageId}", SESSION, this::callStatus);
        router.get("api/user/inmate/message", SESSION, this::callHistory);
    }

    private Reply inmates(Call call) {
        State state = call.state();
        List<Map<String, Object>> list = new ArrayList<>();
        for (IcInmate inmate : state.phones.fficInmates) {
            if (inmate.contactId == call.account().contactId) {
                list.add(inmateInfo(state, call.account(), inmate));
            }
        }
        return Reply.resultList(list);
    }

    /**
     * FFIC_ADD_INMATE: an inmate of a facility offering Inbound Connect, once.
     */
    private Reply addInmate(Call call) {
        State state = call.state();
        State.Inmate inmate = inmate(state, call.value("inmateId"), call.value("siteId"));
        if (inmate == null || !state.facility(inmate.siteId).offers(null, "FFIC")) {
            return Reply.error(404, "This inmate cannot be reached through Inbound Connect.");
        }
        if (find(call, inmate.jid, null) != null) {
            return Reply.error(VideoVisitApi.ALREADY_DONE, "This inmate is on your list already.");
        }
        IcInmate entry = new IcInmate();
        entry.contactId = call.account().contactId;
        entry.inmateId = inmate.jid;
        entry.siteId = inmate.siteId;
        state.phones.fficInmates.add(entry);
        return Reply.ok();
    }

    private Reply deleteInmate(Call call) {
        IcInmate inmate = find(call, call.value("inmateId"), call.value("customerId"));
        if (inmate == null) {
            return Reply.failure(404, 404, "This inmate is not on your list.");
        }
        call.state().phones.fficInmates.remove(inmate);
        return Reply.ok();
    }

    /**
     * FFIC_INITIATE_CALL: a call-back request from one of the contact's inmates to one of the
     * account's authorized numbers.
     */
    private Reply initiateCall(Call call) {
        State state = call.state();
        PhoneAccountsApi.PhoneAccount account = PhoneAccountsApi.ownPhoneAccount(call, call.value("accountId"));
        IcInmate inmate = find(call, call.value("inmateId"), null);
        if (account == null || inmate == null) {
            return Reply.error(VideoVisitApi.NOT_PERMITTED, "This request is not permitted for your account.");
        }
        JsonObject phone = call.body().has("authorizedPhone") ? call.body().getAsJsonObject("authorizedPhone") : new JsonObject();
        String number = PhoneAccountsApi.digits(PhoneAccountsApi.text(phone, "number"));
        if (account.authorized(number) == null) {
            return Reply.error(PhoneAccountsApi.NUMBER_NOT_ALLOWED, "Please choose one of your authorized numbers.");
        }
        State.Product product = PhoneAccountsApi.ownPhoneProduct(call, String.valueOf(account.accountId));
        CallRequest request = new CallRequest();
        request.messageId = String.valueOf(state.nextId());
        request.contactId = call.account().contactId;
        request.inmateId = inmate.inmateId;
        request.siteId = inmate.siteId;
        request.number = number;
        request.areaofService = account.authorized(number).areaofService;
        request.date = new Date();
        if (product.accountStatusId == AccountApi.CLOSED) {
            request.statusCd = "SERVICE_UNAVAILABLE";
        } else if (PhoneAccountsApi.blocked(account, number, inmate.siteId)) {
            request.statusCd = "BLOCK";
        } else {
            request.statusCd = STEPS.get(0);
        }
        state.phones.callRequests.add(request);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("messageId", request.messageId);
        result.put("statusCd", request.statusCd);
        result.put("statusMsg", description(request.statusCd));
        return Reply.result(result);
    }

    /**
     * FFIC_CALL_STATUS: the request's next state, read as the client polls.
     */
    private Reply callStatus(Call call) {
        CallRequest request = request(call, call.value("messageId"));
        if (request == null) {
            return Reply.error(404, "This call request was not found.");
        }
        int step = STEPS.indexOf(request.statusCd);
        if (step >= 0 && step < STEPS.size() - 1) {
            request.statusCd = STEPS.get(step + 1);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("statusCd", request.statusCd);
        result.put("statusMsg", description(request.statusCd));
        return Reply.result(result);
    }

    /**
     * FFIC_CALL_HISTORY: the contact's call-back requests, newest first.
     */
    private Reply callHistory(Call call) {
        State state = call.state();
        List<Map<String, Object>> list = new ArrayList<>();
        for (CallRequest request : state.phones.callRequests) {
            if (request.contactId != call.account().contactId) {
                continue;
            }
            State.Inmate inmate = inmate(state, request.inmateId, request.siteId);
            Map<String, Object> phone = new LinkedHashMap<>();
            phone.put("number", request.number);
            phone.put("areaofService", request.areaofService);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("authorizedPhone", phone);
            entry.put("contactId", String.valueOf(request.contactId));
            entry.put("inmateId", request.inmateId);
            entry.put("inmateFirstName", inmate != null ? inmate.firstName : null);
            entry.put("inmateLastName", inmate != null ? inmate.lastName : null);
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            entry.put("messageDateTime", utc.format(request.date));
            entry.put("statusCd", request.statusCd);
            entry.put("statusDescription", description(request.statusCd));
            list.add(0, entry);
        }
        return Reply.resultList(list);
    }

    private static Map<String, Object> inmateInfo(State state, State.Account account, IcInmate entry) {
        State.Inmate inmate = inmate(state, entry.inmateId, entry.siteId);
        State.Facility facility = state.facility(entry.siteId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("contactId", account.contactId);
        info.put("emailAddress", account.emailAddress);
        info.put("customerId", facility != null ? facility.customerId : null);
        info.put("siteId", entry.siteId);
        info.put("inmateId", entry.inmateId);
        info.put("inmateFirstName", inmate != null ? inmate.firstName : null);
        info.put("inmateLastName", inmate != null ? inmate.lastName : null);
        return info;
    }

    private static String description(String statusCd) {
        switch (statusCd) {
            case "PENDING":
                return "Waiting for the inmate to answer the request.";
            case "ACCEPT":
                return "The inmate accepted the request.";
            case "CALL_INITIATED":
                return "The inmate is calling.";
            case "CALL_CONNECTED":
                return "The call is connected.";
            case "CALL_TERMINATED":
                return "The call has ended.";
            case "BLOCK":
                return "Calls from this facility to this number are blocked.";
            default:
                return "The service is not available.";
        }
    }

    /**
     * An inmate of the caller's list by inmate id (and facility customer id, if given).
     */
    private static IcInmate find(Call call, String inmateId, String customerId) {
        for (IcInmate inmate : call.state().phones.fficInmates) {
            State.Facility facility = call.state().facility(inmate.siteId);
            if (inmate.contactId == call.account().contactId && inmate.inmateId.equalsIgnoreCase(String.valueOf(inmateId))
                    && (customerId == null || (facility != null && customerId.equals(facility.customerId)))) {
                return inmate;
            }
        }
        return null;
    }

    private static State.Inmate inmate(State state, String jid, String siteId) {
        for (State.Inmate inmate : state.inmates) {
            if (inmate.jid.equalsIgnoreCase(String.valueOf(jid)) && (siteId == null || state.facility(siteId) == state.facility(inmate.siteId))) {
                return inmate;
            }
        }
        return null;
    }

    private static CallRequest request(Call call, String messageId) {
        for (CallRequest request : call.state().phones.callRequests) {
            if (request.messageId.equals(messageId) && request.contactId == call.account().contactId) {
                return request;
            }
        }
        return null;
    }

    /**
     * An inmate on a contact's Inbound Connect list.
     */
    public static class IcInmate {
        public long contactId;
        public String inmateId;
        public String siteId;
    }

    /**
     * A call-back request and the state it has reached.
     */
    public static class CallRequest {
        public String messageId;
        public long contactId;
        public String inmateId;
        public String siteId;
        public String number;
        public String areaofService;
        public Date date;
        public String statusCd;
    }
}
