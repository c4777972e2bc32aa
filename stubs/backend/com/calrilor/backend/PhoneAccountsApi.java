package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area F: Advance Connect prepaid phone accounts. Sign-up
 * (user/product), close and reopen (account/close, account/reopen), the balance raised by card
 * payments (pay/phone through {@link BillingApi#onPhonePayment}), authorized numbers
 * (account/authNumber), call history and call attempts, the account ledger
 * (account/transactions), auto-pay and text-pay (notification/aptp, pay/aptp) and blocks of calls
 * from facilities (account/blockedNumberDetails, account/block, account/unblock).
 * <p>
 * The data of areas F, G (call subscriptions) and I (Inbound Connect, inmate debit deposits) is
 * held by {@link Phones}, State.phones, seeded from seed.json "phones".
 */
public class PhoneAccountsApi implements Area {
    public static final String TAG = "PhoneAccountsApi";
    /** errorCode of account/authNumber (POST): the number cannot be authorized. */
    public static final int NUMBER_NOT_ALLOWED = 700;
    /** errorCode of account/authNumber (PUT): the number has a call subscription. */
    public static final int NUMBER_SUBSCRIBED = 710;
    /** errorCode of account/block: the number is not authorized or already blocked there. */
    public static final int BLOCK_NOT_ALLOWED = 720;
    /** errorCode of account/close and account/reopen: not permitted (the client shows the message). */
    public static final int NOT_PERMITTED = 100;

    /** Dates as the client shows them (call history, ledger). */
    static final String DAY_FORMAT = "MM/dd/yyyy";
    /** Dates as the call subscription screens parse them (CSPUtil). */
    static final String DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm:ss aa";

    private static final Gson GSON = new Gson();
    /** Sign-ups of other products that share user/product, by product name. */
    private static final Map<String, Router.Handler> PRODUCT_SIGNUPS = new HashMap<>();
    /** Ledgers of other products that share account/transactions/{accountId}, by product name. */
    private static final Map<String, Router.Handler> TRANSACTIONS = new HashMap<>();

    @Override
    public void register(Router router) {
        router.post("api/user/product", SESSION, this::productSignup);
        router.put("api/account/close", SESSION, this::close);
        router.put("api/account/reopen", SESSION, this::reopen);
        router.get("api/account/authNumber/{accountId}", SESSION, this::authorizedNumbers);
        router.post("api/account/authNumber", SESSION, this::addNumbers);
        router.put("api/account/authNumber", SESSION, this::removeNumbers);
        router.get("api/account/callSummary/{accountId}", SESSION, this::callSummary);
        router.get("api/account/callAttempt", SESSION, this::callAttempt);
        router.get("api/account/transactions/{accountId}", SESSION, this::transactions);
        router.get("api/notification/aptp/{accountId}", SESSION, this::notifications);
        router.post("pay/aptp", SESSION, this::aptpFund);
        router.get("api/account/blockedNumberDetails", SESSION, this::blocks);
        router.post("api/account/block", SESSION, this::block);
        router.put("api/account/unblock", SESSION, this::unblock);
        BillingApi.onPhonePayment("ADVANCECONNECT", this::deposit);
    }

    /**
     * The sign-up of another product on user/product (e.g. "EMESSAGE"): that product's area calls
     * this in its register().
     */
    public static void onProductSignup(String product, Router.Handler handler) {
        synchronized (PRODUCT_SIGNUPS) {
            PRODUCT_SIGNUPS.put(State.product(product), handler);
        }
    }

    /**
     * The ledger of another product on account/transactions/{accountId} (e.g. "VIDEOVISIT"): that
     * product's area calls this in its register().
     */
    public static void onTransactions(String product, Router.Handler handler) {
        synchronized (TRANSACTIONS) {
            TRANSACTIONS.put(State.product(product), handler);
        }
    }

    /**
     * Whether auto-pay or text-pay is on for an Advance Connect account (AccountDetail.aptpActive).
     */
    public static boolean aptpActive(State state, long accountId) {
        PhoneAccount account = state.phones.account(accountId);
        if (account != null) {
            for (Notification notification : account.notifications) {
                if (notification.optInFlag) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------
    // Sign-up, close, reopen

    /**
     * ADVANCE_CONNECT_SIGNUP (ACSignUpRequest): opens the contact's prepaid phone account at a
     * facility offering it; the contact's phone number becomes its first authorized number.
     */
    private Reply productSignup(Call call) throws Exception {
        String product = State.product(call.value("accountType"));
        if (!"ADVANCECONNECT".equals(product)) {
            Router.Handler handler;
            synchronized (PRODUCT_SIGNUPS) {
                handler = PRODUCT_SIGNUPS.get(product);
            }
            return handler != null ? handler.handle(call) : Reply.error(404, "This product cannot be signed up for.");
        }
        State state = call.state();
        State.Account account = call.account();
        long contactId = call.longValue("contactId");
        if (contactId != 0 && contactId != account.contactId) {
            return notPermitted();
        }
        State.Facility facility = state.facility(call.value("siteId"));
        if (facility == null || !facility.offers("ADVANCECONNECT", null)) {
            return Reply.error(404, "This facility does not offer prepaid phone accounts.");
        }
        if (account.product("ADVANCECONNECT") != null) {
            return Reply.error(NOT_PERMITTED, "You already have a prepaid phone account.");
        }
        State.Product phone = account.open("P", state.nextId(), 2, "AdvanceConnect");
        phone.siteId = facility.siteId;
        PhoneAccount phoneAccount = new PhoneAccount();
        phoneAccount.accountId = phone.accountId;
        String number = call.value("phoneNumber") != null ? call.value("phoneNumber") : account.phoneNumber;
        if (number != null) {
            phoneAccount.authorizedPhones.add(authorized(number, dialCode(state, call.value("dialCode"))));
        }
        state.phones.accounts.add(phoneAccount);
        return Reply.result(Map.of("accountId", phone.accountId));
    }

    /**
     * CLOSE_ACCOUNT: closes the caller's Advance Connect account and refunds its balance; its
     * call subscriptions stop renewing and auto-pay and text-pay end.
     */
    private Reply close(Call call) {
        State state = call.state();
        State.Product product = ownPhoneProduct(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        if (product.accountStatusId == AccountApi.CLOSED) {
            return Reply.error(NOT_PERMITTED, "This account is already closed.");
        }
        for (Subscription subscription : state.phones.subscriptions) {
            if (subscription.accountId == product.accountId && subscription.running() && !subscription.ending) {
                subscription.cancelled = true;
                subscription.ending = true;
            }
        }
        PhoneAccount account = state.phones.account(product.accountId);
        if (product.balance > 0 && account != null) {
            account.entries.add(entry(state, "Refund", "Account closed", -product.balance));
        }
        product.balance = 0;
        setStatus(product, AccountApi.CLOSED);
        if (account != null) {
            account.notifications.clear();
        }
        return Reply.ok();
    }

    /**
     * REOPEN_ACCOUNT: reopens a closed product account of the caller (Advance Connect or Text
     * Connect).
     */
    private Reply reopen(Call call) {
        State.Product product = ownProduct(call.account(), call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        if (product.accountStatusId != AccountApi.CLOSED) {
            return Reply.error(NOT_PERMITTED, "This account is open.");
        }
        setStatus(product, AccountApi.OPEN);
        return Reply.ok();
    }

    // ------------------------------------------------------
    // Authorized numbers

    private Reply authorizedNumbers(Call call) {
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        return account == null ? notPermitted() : Reply.resultList(numbers(call.state(), account));
    }

    /**
     * ADVANCE_CONNECT_AUTHPHONE_ADD: authorizes the numbers of authorizedPhones. A number already
     * authorized stays as it is; a number that is not valid for its country, one authorized on
     * another account, or one more than CONSTANTS.addAuthPhoneLimit, is refused.
     */
    private Reply addNumbers(Call call) {
        State state = call.state();
        JsonArray phones = phones(call);
        PhoneAccount account = null;
        for (JsonElement element : phones) {
            JsonObject phone = element.getAsJsonObject();
            account = ownPhoneAccount(call, text(phone, "accountId"));
            if (account == null) {
                return notPermitted();
            }
            String dialCode = dialCode(state, text(phone, "areaofService"));
            String number = digits(text(phone, "btn"));
            if (account.authorized(number) != null) {
                continue;
            }
            String refusal = checkNumber(dialCode, number);
            if (refusal == null && holder(state, number) != null) {
                refusal = "This number is authorized on another account.";
            }
            int limit = intConstant(state, "addAuthPhoneLimit");
            if (refusal == null && limit > 0 && account.authorizedPhones.size() >= limit) {
                refusal = String.format(Locale.ENGLISH, "An account can have at most %d authorized numbers.", limit);
            }
            if (refusal != null) {
                return Reply.error(NUMBER_NOT_ALLOWED, refusal).put("message", refusal);
            }
            account.authorizedPhones.add(authorized(number, dialCode));
        }
        return account == null ? Reply.error(400, "No phone number was given.") : Reply.resultList(numbers(state, account));
    }

    /**
     * ADVANCE_CONNECT_AUTHPHONE_REMOVE: removes the numbers of authorizedPhones; a number with a
     * running call subscription stays.
     */
    private Reply removeNumbers(Call call) {
        State state = call.state();
        PhoneAccount account = null;
        for (JsonElement element : phones(call)) {
            JsonObject phone = element.getAsJsonObject();
            account = ownPhoneAccount(call, text(phone, "accountId"));
            if (account == null) {
                return notPermitted();
            }
            AuthorizedPhone authorized = account.authorized(digits(text(phone, "btn")));
            if (authorized != null && subscribed(state, account.accountId, authorized.btn)) {
                return Reply.failure(400, NUMBER_SUBSCRIBED,
                        "This number has a call subscription. Please unsubscribe before removing it.");
            }
            account.authorizedPhones.remove(authorized);
        }
        return account == null ? Reply.error(400, "No phone number was given.") : Reply.resultList(numbers(state, account));
    }

    /**
     * Why a number cannot be used for its dial code, or null: 10 digits for North America (1) and
     * Mexico (52), 7 to 13 elsewhere.
     */
    static String checkNumber(String dialCode, String number) {
        if (number == null || !number.matches("\\d+")) {
            return "Please enter a valid phone number.";
        }
        if ("1".equals(dialCode) || "52".equals(dialCode)) {
            return number.length() == 10 ? null : "Please enter a 10 digit phone number.";
        }
        return number.length() >= 7 && number.length() <= 13 ? null : "Please enter a valid phone number.";
    }

    // ------------------------------------------------------
    // Calls and ledger

    /**
     * ADVANCE_CONNECT_CALLSUMMARY: the calls billed to the account, newest first.
     */
    private Reply callSummary(Call call) {
        State state = call.state();
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        if (account == null) {
            return notPermitted();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (PhoneCall phoneCall : account.calls) {
            State.Facility facility = state.facility(phoneCall.siteId);
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("phoneNumber", phoneCall.phoneNumber);
            summary.put("dialCode", phoneCall.dialCode);
            summary.put("callDate", day(phoneCall.date()));
            summary.put("callTime", phoneCall.callTime);
            summary.put("siteName", facility != null ? facility.siteName : phoneCall.siteId);
            summary.put("siteCity", facility != null ? facility.city : null);
            summary.put("siteState", facility != null ? facility.stateCd : null);
            summary.put("minutes", phoneCall.minutes);
            summary.put("total", phoneCall.total);
            summary.put("billStatus", phoneCall.billStatus);
            list.add(summary);
        }
        list.sort((a, b) -> parseDay((String) b.get("callDate")).compareTo(parseDay((String) a.get("callDate"))));
        return Reply.resultList(list);
    }

    /**
     * ADVANCE_CONNECT_CALLATTEMPT: the last call attempt to a number; result without a date when
     * there was none.
     */
    private Reply callAttempt(Call call) {
        State state = call.state();
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        if (account == null) {
            return notPermitted();
        }
        String number = digits(call.value("phoneNumber"));
        PhoneCall last = null;
        for (PhoneCall attempt : account.callAttempts) {
            if (attempt.phoneNumber.equals(number) && (last == null || attempt.date().after(last.date()))) {
                last = attempt;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        if (last != null) {
            State.Facility facility = state.facility(last.siteId);
            result.put("date", day(last.date()));
            result.put("time", last.callTime);
            result.put("siteName", facility != null ? facility.siteName : last.siteId);
            result.put("state", facility != null ? facility.stateCd : null);
        }
        return Reply.result(result);
    }

    /**
     * ADVANCE_CONNECT_TRANSACTIONSUMMARY: the ledger of the account, newest first: the card
     * payments into it (pay/phone, call subscriptions), the calls charged to it and refunds.
     */
    private Reply transactions(Call call) throws Exception {
        State state = call.state();
        State.Product product = ownProduct(call.account(), call.value("accountId"));
        String wanted = State.product(call.value("acctType"));
        if (product != null && wanted == null) {
            wanted = State.product(product.accountCode);
        }
        if (!"ADVANCECONNECT".equals(wanted)) {
            Router.Handler handler;
            synchronized (TRANSACTIONS) {
                handler = TRANSACTIONS.get(wanted);
            }
            return handler != null ? handler.handle(call) : notPermitted();
        }
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        if (account == null) {
            return notPermitted();
        }
        List<Entry> entries = new ArrayList<>(account.entries);
        for (BillingApi.Transaction transaction : state.billing.transactions) {
            if (String.valueOf(account.accountId).equals(transaction.accountId) && "ADVANCECONNECT".equals(transaction.product)
                    && transaction.total > 0) {
                Entry entry = new Entry();
                entry.transactionId = transaction.paymentPostId;
                entry.reference = "Card ending " + transaction.lastFourDigit;
                entry.transType = subscriptionPayment(state, transaction.paymentPostId) ? "Call Subscription" : "Deposit";
                entry.date = transaction.date;
                entry.amount = entry.transType.equals("Deposit") ? transaction.amount : -transaction.total;
                entries.add(entry);
            }
        }
        for (PhoneCall phoneCall : account.calls) {
            Entry entry = new Entry();
            entry.transactionId = "C" + Math.abs((phoneCall.phoneNumber + phoneCall.daysAgo + phoneCall.callTime).hashCode());
            entry.reference = "Call to " + phoneCall.phoneNumber;
            entry.transType = "Call";
            entry.date = day(phoneCall.date()) + " 00:00:00";
            entry.amount = -phoneCall.total;
            entries.add(entry);
        }
        entries.sort((a, b) -> parseDay(b.date).compareTo(parseDay(a.date)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry entry : entries) {
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("transactionId", entry.transactionId);
            summary.put("reference", entry.reference);
            summary.put("transType", entry.transType);
            summary.put("transDate", entry.date.substring(0, DAY_FORMAT.length()));
            summary.put("displayTotalAmount", money(entry.amount));
            list.add(summary);
        }
        return Reply.resultList(list);
    }

    /**
     * pay/phone into an Advance Connect account: a deposit raises the balance; a call
     * subscription payment (paymentSource ACCALLSUB...) pays the subscription and leaves it.
     */
    private Reply deposit(Call call, BillingApi.Transaction transaction) {
        State.Product product = ownPhoneProduct(call, transaction.accountId);
        JsonObject payment = call.body().has("paymentInRequest") ? call.body().getAsJsonObject("paymentInRequest")
                : new JsonObject();
        String source = text(payment, "paymentSource");
        if (product != null && (source == null || !source.startsWith("ACCALLSUB"))) {
            product.balance = BillingApi.cents(product.balance + transaction.amount);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("transactionField", transaction.transactionId);
        result.put("paymentPostId", transaction.paymentPostId);
        result.put("depositAmount", transaction.amount);
        return Reply.result(result);
    }

    // ------------------------------------------------------
    // Auto-pay and text-pay

    private Reply notifications(Call call) {
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        if (account == null) {
            return notPermitted();
        }
        return Reply.result(Map.of("notifications", account.notifications));
    }

    /**
     * APTP_FUND: keeps the auto-pay or text-pay settings of the account (a type whose
     * notifications all opt out is turned off). A new card (updatePaymentInformation) is checked
     * with the card processor and becomes the card on file; without one the account must have a
     * card on file. An auto-payment above CONSTANTS.maxAutoPaymentAmount is refused.
     */
    private Reply aptpFund(Call call) throws Exception {
        State state = call.state();
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        if (account == null) {
            return notPermitted();
        }
        Notification[] notifications = GSON.fromJson(call.body().get("notifications"), Notification[].class);
        if (notifications == null || notifications.length == 0) {
            return Reply.error(400, "No auto-pay or text-pay setting was given.");
        }
        double max = doubleConstant(state, "maxAutoPaymentAmount");
        String type = notifications[0].notificationType;
        for (Notification notification : notifications) {
            if (notification.optInFlag && max > 0 && notification.autoPaymentAmount > max) {
                return Reply.error(BillingApi.OUT_OF_LIMITS,
                        String.format(Locale.ENGLISH, "The payment amount can be at most $%.2f.", max));
            }
        }
        BillingApi.Approval keep = (c, transaction) -> {
            account.notifications.removeIf(notification -> type == null || type.equals(notification.notificationType));
            for (Notification notification : notifications) {
                if (notification.optInFlag) {
                    account.notifications.add(notification);
                }
            }
            return Reply.ok();
        };
        if (!call.boolValue("updatePaymentInformation")) {
            boolean optIn = false;
            for (Notification notification : notifications) {
                optIn |= notification.optInFlag;
            }
            if (optIn && state.billing.card(call.account().contactId, String.valueOf(account.accountId)) == null) {
                return Reply.error(BillingApi.NO_CARD_ON_FILE, "There is no card on file for this account.");
            }
            return keep.approved(call, null);
        }
        BillingApi.Charge charge = new BillingApi.Charge();
        charge.product = "ADVANCECONNECT";
        charge.accountId = String.valueOf(account.accountId);
        charge.cardNumber = call.value("creditCardNumber");
        charge.cvv = call.value("cardCVV");
        charge.expiryMonth = call.value("creditCardExpireMonth");
        charge.expiryYear = call.value("creditCardExpireYear");
        charge.cardTypeId = (int) call.longValue("creditCardTypeId");
        charge.saveCard = true;
        charge.paymentSource = type;
        charge.verbiageReferenceCode = call.value("verbiageReferenceCode");
        charge.billing.firstName = call.value("firstName");
        charge.billing.lastName = call.value("lastName");
        charge.billing.address1 = call.value("address1");
        charge.billing.address2 = call.value("address2");
        charge.billing.city = call.value("city");
        charge.billing.state = call.value("state");
        charge.billing.postalCode = call.value("zipCode");
        charge.billing.isoCountryCode = call.value("isoCountryCode");
        charge.billing.dialCode = call.value("dialCode");
        charge.billing.phoneNumber = call.value("phoneNumber");
        return BillingApi.pay(call, charge, keep);
    }

    // ------------------------------------------------------
    // Blocked calls

    /**
     * ADVANCED_CONNECT_BLOCKEDNUMBERDETAILS: the blocks on one authorized number (class B1 all
     * facilities, B4 one facility).
     */
    private Reply blocks(Call call) {
        State state = call.state();
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        if (account == null) {
            return notPermitted();
        }
        String number = digits(call.value("phoneNumber"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Block block : account.blocks) {
            if (block.btn.equals(number)) {
                list.add(blockInfo(state, account, block));
            }
        }
        return Reply.resultList(list);
    }

    /**
     * ADVANCED_CONNECT_ADDBLOCKEDNUMBER (ACAddBlockedNumberRequest): blocks calls to an authorized
     * number from one facility (B4) or from all (B1).
     */
    private Reply block(Call call) {
        State state = call.state();
        PhoneAccount account = ownPhoneAccount(call, call.value("accountId"));
        if (account == null) {
            return notPermitted();
        }
        String number = digits(call.value("btn"));
        if (account.authorized(number) == null) {
            return Reply.error(BLOCK_NOT_ALLOWED, "Only the account's authorized numbers can be blocked.");
        }
        Block block = new Block();
        block.btn = number;
        block.classCode = "B1".equals(call.value("classCode")) ? "B1" : "B4";
        if (block.classCode.equals("B4")) {
            State.Facility facility = state.facility(call.value("siteId"));
            if (facility == null || !facility.offers("ADVANCECONNECT", null)) {
                return Reply.error(BLOCK_NOT_ALLOWED, "Please choose a facility.");
            }
            block.siteId = facility.siteId;
        }
        for (Block existing : account.blocks) {
            if (existing.btn.equals(number) && (existing.classCode.equals("B1")
                    || (block.siteId != null && block.siteId.equals(existing.siteId)))) {
                return Reply.error(BLOCK_NOT_ALLOWED, "Calls from this facility are already blocked.");
            }
        }
        if (block.classCode.equals("B1")) {
            account.blocks.removeIf(existing -> existing.btn.equals(number));
        }
        account.blocks.add(block);
        return Reply.ok();
    }

    /**
     * ADVANCED_CONNECT_REMOVEBLOCKEDNUMBER: removes the blocks of blockCallList.
     */
    private Reply unblock(Call call) {
        JsonArray list = call.body().has("blockCallList") ? call.body().getAsJsonArray("blockCallList") : new JsonArray();
        for (JsonElement element : list) {
            JsonObject info = element.getAsJsonObject();
            PhoneAccount account = ownPhoneAccount(call, text(info, "accountId"));
            if (account == null) {
                return notPermitted();
            }
            String number = digits(text(info, "btn"));
            String classCode = text(info, "classCode");
            String siteId = text(info, "siteId");
            boolean removed = account.blocks.removeIf(block -> block.btn.equals(number)
                    && (classCode == null || classCode.equals(block.classCode))
                    && (block.siteId == null || block.siteId.equals(siteId)));
            if (!removed) {
                return Reply.failure(404, 404, "This block was not found.");
            }
        }
        return Reply.ok();
    }

    /**
     * Whether calls from a facility to a number are blocked on the account.
     */
    static boolean blocked(PhoneAccount account, String number, String siteId) {
        for (Block block : account.blocks) {
            if (block.btn.equals(number) && (block.classCode.equals("B1") || block.siteId.equals(siteId))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> blockInfo(State state, PhoneAccount account, Block block) {
        State.Facility facility = block.siteId == null ? null : state.facility(block.siteId);
        AuthorizedPhone phone = account.authorized(block.btn);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("classCode", block.classCode);
        info.put("siteId", block.siteId != null ? block.siteId : "");
        info.put("siteName", facility != null ? facility.siteName : "All facilities");
        info.put("btn", block.btn);
        info.put("countryCode", phone != null ? phone.areaofService : null);
        info.put("accountId", account.accountId);
        info.put("accountType", "AdvanceConnect");
        return info;
    }

    // ------------------------------------------------------
    // Helpers shared by the areas of State.phones

    /**
     * The caller's product account with this id (any product), or null.
     */
    static State.Product ownProduct(State.Account account, String accountId) {
        for (State.Product product : account.products) {
            if (product.accountId != 0 && String.valueOf(product.accountId).equals(accountId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * The caller's Advance Connect product with this id, or null.
     */
    static State.Product ownPhoneProduct(Call call, String accountId) {
        State.Product product = ownProduct(call.account(), accountId);
        return product != null && "ADVANCECONNECT".equals(State.product(product.accountCode)) ? product : null;
    }

    /**
     * The data of the caller's Advance Connect account with this id, or null.
     */
    static PhoneAccount ownPhoneAccount(Call call, String accountId) {
        State.Product product = ownPhoneProduct(call, accountId);
        if (product == null) {
            return null;
        }
        PhoneAccount account = call.state().phones.account(product.accountId);
        if (account == null) {
            account = new PhoneAccount();
            account.accountId = product.accountId;
            call.state().phones.accounts.add(account);
        }
        return account;
    }

    private static void setStatus(State.Product product, int statusId) {
        product.accountStatusId = statusId;
        product.accountStatusCode = statusId == AccountApi.CLOSED ? "C" : "A";
        product.accountStatusName = statusId == AccountApi.CLOSED ? "Closed" : "Active";
    }

    /**
     * The client's PhoneNumber list of an account; subscribed marks the numbers with a running
     * call subscription.
     */
    private static List<Map<String, Object>> numbers(State state, PhoneAccount account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (AuthorizedPhone phone : account.authorizedPhones) {
            Map<String, Object> number = new LinkedHashMap<>();
            number.put("accountId", account.accountId);
            number.put("btn", phone.btn);
            number.put("areaofService", phone.areaofService);
            number.put("subscribed", subscribed(state, account.accountId, phone.btn));
            list.add(number);
        }
        return list;
    }

    static boolean subscribed(State state, long accountId, String number) {
        for (Subscription subscription : state.phones.subscriptions) {
            if (subscription.accountId == accountId && subscription.phoneNumber.equals(number) && subscription.running()) {
                return true;
            }
        }
        return false;
    }

    private static boolean subscriptionPayment(State state, String paymentPostId) {
        for (Subscription subscription : state.phones.subscriptions) {
            if (subscription.paymentPostIds.contains(paymentPostId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The account on which a number is authorized, or null.
     */
    private static PhoneAccount holder(State state, String number) {
        for (PhoneAccount account : state.phones.accounts) {
            if (account.authorized(number) != null) {
                return account;
            }
        }
        return null;
    }

    private static AuthorizedPhone authorized(String number, String dialCode) {
        AuthorizedPhone phone = new AuthorizedPhone();
        phone.btn = digits(number);
        phone.areaofService = dialCode;
        return phone;
    }

    /**
     * A dial code from what the client sends as one: the dial code itself or an ISO country code.
     */
    static String dialCode(State state, String value) {
        if (value == null) {
            return "1";
        }
        if (value.matches("\\+?\\d+")) {
            return value.replace("+", "");
        }
        State.Country country = state.country(value);
        return country != null ? country.dialCode : value;
    }

    static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    private static JsonArray phones(Call call) {
        return call.body().has("authorizedPhones") ? call.body().getAsJsonArray("authorizedPhones") : new JsonArray();
    }

    private static Entry entry(State state, String type, String reference, double amount) {
        Entry entry = new Entry();
        entry.transactionId = String.valueOf(state.nextId());
        entry.transType = type;
        entry.reference = reference;
        entry.date = new SimpleDateFormat(DAY_FORMAT + " HH:mm:ss", Locale.US).format(new Date());
        entry.amount = amount;
        return entry;
    }

    static int intConstant(State state, String name) {
        return (int) doubleConstant(state, name);
    }

    static double doubleConstant(State state, String name) {
        try {
            return state.constants.has(name) ? Double.parseDouble(state.constants.get(name).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    static String money(double amount) {
        return (amount < 0 ? "-$" : "$") + String.format(Locale.ENGLISH, "%.2f", Math.abs(amount));
    }

    static String day(Date date) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(date);
    }

    private static Date parseDay(String text) {
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    static Reply notPermitted() {
        return Reply.error(VideoVisitApi.NOT_PERMITTED, "This request is not permitted for your account.");
    }

    // ------------------------------------------------------
    // State (held by State.phones, seeded from seed.json "phones")

    /**
     * The data of the phone products: Advance Connect accounts, call subscriptions and their
     * plans, Inbound Connect inmates and call-back requests, inmate debit deposits.
     */
    public static class Phones {
        public List<PhoneAccount> accounts = new ArrayList<>();
        public List<CallSubscriptionsApi.Plan> plans = new ArrayList<>();
        public List<Subscription> subscriptions = new ArrayList<>();
        public List<CallSubscriptionsApi.CancelReason> cancelReasons = new ArrayList<>();
        public List<InboundConnectApi.IcInmate> fficInmates = new ArrayList<>();
        public transient List<InboundConnectApi.CallRequest> callRequests = new ArrayList<>();
        public transient List<InmateDebitApi.Deposit> deposits = new ArrayList<>();

        public PhoneAccount account(long accountId) {
            for (PhoneAccount account : accounts) {
                if (account.accountId == accountId) {
                    return account;
                }
            }
            return null;
        }

        public Subscription subscription(long subscriptionId) {
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriptionId == subscriptionId) {
                    return subscription;
                }
            }
            return null;
        }
    }

    /**
     * What an Advance Connect account holds besides its product (balance and status are in
     * State.Product).
     */
    public static class PhoneAccount {
        public long accountId;
        public List<AuthorizedPhone> authorizedPhones = new ArrayList<>();
        public List<Block> blocks = new ArrayList<>();
        public List<PhoneCall> calls = new ArrayList<>();
        public List<PhoneCall> callAttempts = new ArrayList<>();
        public List<Notification> notifications = new ArrayList<>();
        /** Ledger entries other than payments and calls (refunds). */
        public transient List<Entry> entries = new ArrayList<>();

        AuthorizedPhone authorized(String number) {
            for (AuthorizedPhone phone : authorizedPhones) {
                if (phone.btn.equals(number)) {
                    return phone;
                }
            }
            return null;
        }
    }

    public static class AuthorizedPhone {
        public String btn;
        /** The dial code of the number. */
        public String areaofService;
    }

    /**
     * A block of calls to a number: B1 from every facility, B4 from siteId.
     */
    public static class Block {
        public String btn;
        public String classCode;
        public String siteId;
    }

    /**
     * A call (or call attempt) from a facility to a number; its day is daysAgo before today.
     */
    public static class PhoneCall {
        public String phoneNumber;
        public String dialCode;
        public String siteId;
        public int daysAgo;
        public String callTime;
        public int minutes;
        public double total;
        public String billStatus;

        Date date() {
            return daysAgo(daysAgo);
        }
    }

    /**
     * An auto-pay or text-pay setting, as the client's APTPNotification.
     */
    public static class Notification {
        public double autoPaymentAmount;
        public double balanceAlertAmount;
        public String notificationMethod;
        public String notificationType;
        public boolean optInFlag;
        public String textPhoneNumber;
    }

    static class Entry {
        String transactionId;
        String reference;
        String transType;
        String date;
        double amount;
    }

    /**
     * A call subscription of an Advance Connect account: a plan (rateStructId) for calls from a
     * facility to one number. A seeded one started startedDaysAgo before the first request.
     */
    public static class Subscription {
        public long subscriptionId;
        public long accountId;
        public String facilityId;
        public String phoneNumber;
        public String dialCode;
        public long rateStructId;
        public String renewalTypeCode;
        public int startedDaysAgo;
        public Date startDate;
        /** The day the current period ends (next billing day of AUTO). */
        public Date periodEnd;
        /** Set when the subscription stops at periodEnd (unsubscribed, or MANUAL). */
        public boolean ending;
        public boolean cancelled;
        public String cancelReasonCode;
        /** MANUAL: a next period is already paid for. */
        public boolean stacked;
        public List<String> paymentPostIds = new ArrayList<>();

        /**
         * Not expired. A period that has passed is followed by the next one when the subscription
         * renews (AUTO, not ending) or the next one was paid for (stacked).
         */
        public boolean running() {
            start();
            Date now = new Date();
            while (!periodEnd.after(now) && (!ending || stacked)) {
                periodEnd = CallSubscriptionsApi.plusDays(periodEnd, CallSubscriptionsApi.PERIOD_DAYS);
                stacked = false;
            }
            return periodEnd.after(now);
        }

        void start() {
            if (startDate == null) {
                startDate = daysAgo(startedDaysAgo);
                periodEnd = CallSubscriptionsApi.plusDays(startDate, CallSubscriptionsApi.PERIOD_DAYS);
            }
        }
    }
}
