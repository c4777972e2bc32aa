package com.calrilor.backend;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend: the product accounts of the signed-in contact, whatever
 * their product (video visit, phone, inmate debit, eMessaging, Text Connect...): the details of one
 * account (account/details/v1/{accountId}). An account's status is its product's accountStatusId,
 * which the client reads as statusCd (PhoneAccountsApi closes and reopens accounts).
 */
public class AccountApi implements Area {
    public static final String TAG = "AccountApi";
    /** statusCd of an open account. */
    public static final int OPEN = 1;
    /** statusCd of a closed account (the client's AccountDetail.ADVANCE_CONNECT_CLOSED_STATUS). */
    public static final int CLOSED = 4;

    @Override
    public void register(Router router) {
        router.get("api/account/details/v1/{accountId}", SESSION, this::details);
    }

    /**
     * The caller's product account with this id, of the product named by accountType when given.
     */
    private static State.Product own(Call call, String accountType) {
        long accountId = call.longValue("accountId");
        for (State.Product product : call.account().products) {
            if (product.accountId == accountId && accountId != 0 && (accountType == null
                    || State.product(accountType).equals(State.product(product.accountCode)))) {
                return product;
            }
        }
        return null;
    }

    private static Reply notFound() {
        return Reply.error(404, "This account was not found.");
    }

    /**
     * The AccountDetail of one product account: status, balance, facility, the contact's phone and
     * whether auto-pay or text-pay is on.
     */
    private Reply details(Call call) {
        State.Product product = own(call, call.value("accountType"));
        if (product == null) {
            return notFound();
        }
        State.Account account = call.account();
        State.Facility facility = call.state().facility(product.siteId);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("accountId", product.accountId);
        detail.put("accountStatusCd", product.accountStatusCode);
        detail.put("accountType", State.product(product.accountCode));
        detail.put("balance", product.balance);
        detail.put("displayBalance", (product.balance < 0 ? "-" : "")
                + String.format(Locale.US, "$%,.2f", Math.abs(product.balance)));
        detail.put("dialedCountryCode", account.dialCode);
        detail.put("phoneNumber", account.phoneNumber);
        detail.put("emailAddress", account.emailAddress);
        detail.put("siteId", product.siteId);
        detail.put("siteName", facility != null ? facility.siteName : null);
        detail.put("status", product.accountStatusName);
        detail.put("statusCd", product.accountStatusId);
        detail.put("visitorType", product.visitorType);
        detail.put("aptpActive", PhoneAccountsApi.aptpActive(call.state(), product.accountId));
        detail.put("showLinks", true);
        return Reply.result(detail);
    }
}
