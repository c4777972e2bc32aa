package com.calrilor.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the company's backend: inmate debit, deposits into an inmate's own account. The
 * facilities, the inmate search and the deposit limits and fees are those of areas C and D; this
 * area credits the inmate's account when a pay/phone payment of acctType InmateDebit is approved
 * (through {@link BillingApi#onPhonePayment}).
 */
public class InmateDebitApi implements Area {
    public static final String TAG = "InmateDebitApi";

    @Override
    public void register(Router router) {
        BillingApi.onPhonePayment("INMATEDEBIT", this::deposit);
    }

    /**
     * The approved deposit goes to the inmate (jid) of the request's inmate block.
     */
    private Reply deposit(Call call, BillingApi.Transaction transaction) {
        JsonObject inmate = call.body().has("inmate") ? call.body().getAsJsonObject("inmate") : new JsonObject();
        Deposit deposit = new Deposit();
        deposit.jid = PhoneAccountsApi.text(inmate, "jid");
        deposit.siteId = PhoneAccountsApi.text(inmate, "siteId");
        deposit.contactId = transaction.contactId;
        deposit.amount = transaction.amount;
        deposit.paymentPostId = transaction.paymentPostId;
        call.state().phones.deposits.add(deposit);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("transactionField", transaction.transactionId);
        result.put("paymentPostId", transaction.paymentPostId);
        result.put("depositAmount", transaction.amount);
        result.put("inmateId", deposit.jid);
        return Reply.result(result);
    }

    /**
     * A deposit into an inmate's debit account.
     */
    public static class Deposit {
        public String jid;
        public String siteId;
        public long contactId;
        public double amount;
        public String paymentPostId;
    }
}
