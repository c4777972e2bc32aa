package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static com.calrilor.backend.BillingApi.parse;
import static com.calrilor.backend.PhoneAccountsApi.notPermitted;
import static com.calrilor.backend.PhoneAccountsApi.text;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area J: Text Connect over REST. Sign-up, the facility's
 * Text Connect settings, message balances per facility, packages, tax, the card payment
 * (pay/textconnect, through {@link BillingApi#pay}), crediting the package once paid, the usage
 * history, the low-balance alert and auto-purchase. The chat itself is GraphQL ({@link AppSyncApi})
 * and both read the same records: a balance here is the BALANCE record there.
 * <p>
 * Keys, as the client builds them: a contact (DETAIL) is "SCPCONTRACT#{contractId}#IN#{jid}#CT#{contactId}",
 * a block (R0_TP) that id plus "#SOMOBILE", a balance (BALANCE) "ACCT#{accountId}#BILLCONTRACT#{contractId}";
 * contractId is the facility's customerId, which the client also sends as facilityId.
 */
public class TextConnectApi implements Area {
    public static final String TAG = "TextConnectApi";
    /** errorCode: the account already has Text Connect. */
    public static final int ALREADY_SIGNED_UP = 10;
    /** errorCode: the facility offers no Text Connect. */
    public static final int NOT_AVAILABLE = 404;
    /** errorCode of tc/packages (POST): no approved payment for this purchase. */
    public static final int NOT_PAID = 402;
    /** How long a new message stays PENDING before its moderation is published. */
    public static final long MODERATION_MILLIS = 500;

    private static final Gson GSON = new Gson();

    @Override
    public void register(Router router) {
        router.post("api/tc/account", SESSION, this::signup);
        router.get("api/tc/config", SESSION, this::config);
        router.get("api/tc/balance/user/{accountId}", SESSION, this::balances);
        router.get("api/tc/balance/summary/user/{accountId}", SESSION, this::history);
        router.get("api/tc/packages", SESSION, this::packages);
        router.post("api/tc/packages", SESSION, this::addMessages);
        router.post("api/tc/pay/tax/v1", SESSION, this::tax);
        router.post("pay/textconnect", SESSION, this::pay);
        router.post("api/tc/autopurchase", SESSION, this::autoPurchase);
        router.get("api/notification/alert/lowBal/{accountId}", SESSION, this::balanceAlert);
        router.post("api/notification/alert/lowBal", SESSION, this::updateBalanceAlert);
    }

    // ------------------------------------------------------
    // For tests

    /**
     * For tests: the inmate of a contact (its DETAIL id) answers; the message is delivered to the
     * contact at once through the update subscription.
     */
    public static Message inmateReply(BackendServer server, String consumerDataId, String text) {
        synchronized (server) {
            Data data = server.state().textConnect;
            Record detail = data.record(consumerDataId);
            if (detail == null) {
                throw new IllegalArgumentException("No contact " + consumerDataId);
            }
            Message message = data.newMessage(detail, "IN", "TEXT", text, 0);
            message.msgStatus = "ALLOWED";
            detail.ctNewMsg = true;
            detail.ctlastMsgTs = message.createdAt;
            detail.inlastMsgTs = message.createdAt;
            data.changed(detail);
            data.publish(AppSyncApi.ON_UPDATE_MESSAGE, detail.contactId, message, 0);
            data.publish(AppSyncApi.ON_UPDATE_CONSUMER_DATA, detail.contactId, detail, 0);
            return message;
        }
    }

    // ------------------------------------------------------
    // Endpoints

    /**
     * TEXT_CONNECT_SIGNUP: opens the caller's Text Connect account (product code C).
     */
    private Reply signup(Call call) {
        State state = call.state();
        State.Account account = call.account();
        if (call.longValue("contactId") != account.contactId) {
            return notPermitted();
        }
        if (account.product("TEXTCONNECT") != null) {
            return Reply.error(ALREADY_SIGNED_UP, "You already have a Text Connect account.");
        }
        account.open("C", state.nextId(), 7, "Text Connect");
        return Reply.ok();
    }

    /**
     * TEXT_CONNECT_CONFIG: the facility's settings (facilityId = customerId, or siteId).
     */
    private Reply config(Call call) {
        Data data = call.state().textConnect;
        State.Facility facility = facility(call.state(), call.value("facilityId", "siteId"));
        Site site = facility == null ? null : data.site(facility.siteId);
        if (site == null) {
            return Reply.error(NOT_AVAILABLE, "Text Connect is not available at this facility.");
        }
        Map<String, Object> ecard = new LinkedHashMap<>();
        ecard.put("allowed", site.ecardCost != null);
        ecard.put("maxAllowed", site.ecardCost != null ? site.ecardMaxAllowed : 0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pairsRequireApproval", site.pairsRequireApproval);
        result.put("enable", site.enable);
        result.put("textLength", site.textLength);
        result.put("ecard", ecard);
        return Reply.result(result);
    }

    /**
     * TEXT_CONNECT_BALANCE: the account's message balance at each facility (optionally one,
     * facilityId), with its auto-purchase.
     */
    private Reply balances(Call call) {
        State.Product product = ownAccount(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        Data data = call.state().textConnect;
        String facilityId = call.value("facilityId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record balance : data.records) {
            if (!"BALANCE".equals(balance.dataType) || !String.valueOf(product.accountId).equals(balance.accountId)
                    || (facilityId != null && !facilityId.equals(balance.contractId))) {
                continue;
            }
            State.Facility facility = facility(call.state(), balance.contractId);
            AutoPurchase auto = data.autoPurchase(product.accountId, balance.contractId);
            State.Package pack = auto == null ? null : pack(call.state(), auto.packageId, facility);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("facilityId", balance.contractId);
            line.put("facilityName", facility != null ? facility.siteName : balance.contractNm);
            line.put("unitBalance", balance.balance);
            line.put("autoPurchase", auto != null);
            if (auto != null) {
                line.put("autoPurchaseId", auto.autoPurchaseId);
                line.put("packageId", String.valueOf(auto.packageId));
                line.put("threshold", auto.threshold);
                line.put("description", pack != null ? pack.description : null);
                line.put("packageUnits", pack != null ? pack.units : 0);
            }
            list.add(line);
        }
        return Reply.resultList(list).put("currentPage", 1).put("totalPages", 1).put("recordCount", list.size())
                .put("totalRecords", list.size());
    }

    /**
     * TEXT_CONNECT_HISTORY: the account's purchases and usage, newest first.
     */
    private Reply history(Call call) {
        State.Product product = ownAccount(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        List<Activity> list = new ArrayList<>();
        for (Activity activity : call.state().textConnect.history) {
            if (activity.accountId == product.accountId) {
                list.add(0, activity);
            }
        }
        return Reply.resultList(list);
    }

    /**
     * TEXT_CONNECT_PACKAGES: the packages sold at the facility (facilityId = customerId) and the
     * account's balance there.
     */
    private Reply packages(Call call) {
        State state = call.state();
        State.Product product = ownAccount(call, call.value("accountId"));
        State.Facility facility = facility(state, call.value("facilityId"));
        if (product == null) {
            return notPermitted();
        }
        if (facility == null || state.textConnect.site(facility.siteId) == null) {
            return Reply.error(NOT_AVAILABLE, "Text Connect is not available at this facility.");
        }
        List<Map<String, Object>> packages = new ArrayList<>();
        for (State.Package pack : state.packages) {
            if ("TEXTCONNECT".equals(pack.product) && (pack.siteId == null || pack.siteId.equals(facility.siteId))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("packageId", pack.packageId);
                entry.put("units", pack.units);
                entry.put("description", pack.description);
                entry.put("chargeAmount", pack.price);
                entry.put("agencyAmount", 0.0);
                entry.put("calrilorAmount", pack.price);
                entry.put("feeSiteId", facility.siteId);
                entry.put("autoPurchaseAllowed", true);
                packages.add(entry);
            }
        }
        Record balance = state.textConnect.balance(product.accountId, facility.customerId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("packageMessage", state.textConnect.site(facility.siteId).packageMessage);
        result.put("packages", packages);
        result.put("unitBalance", balance != null ? balance.balance : 0);
        return Reply.result(result);
    }

    /**
     * TEXT_CONNECT_GET_TAX: what a package costs with the card fee and the sales tax of the ZIP
     * code.
     */
    private Reply tax(Call call) {
        State state = call.state();
        State.Facility facility = facility(state, call.value("facilityId"));
        State.Package pack = pack(state, call.longValue("packageId"), facility);
        if (ownAccount(call, call.value("accountId")) == null) {
            return notPermitted();
        }
        if (facility == null || pack == null) {
            return Reply.error(NOT_AVAILABLE, "This package is not sold at this facility.");
        }
        double rate = BillingApi.taxRate(state, null, call.value("zipCode"), call.value("isoCountryCode"));
        double tax = BillingApi.cents(pack.price * rate);
        double fee = parse(call.value("feeAmount")) + parse(call.value("cardProcessingFeeAmount"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("agencyAmount", 0.0);
        result.put("creditAmount", 0.0);
        result.put("creditBalance", 0.0);
        result.put("feeAmount", BillingApi.cents(fee));
        result.put("totalTaxes", tax);
        result.put("totalAmount", BillingApi.cents(pack.price + fee + tax));
        result.put("detail", BillingApi.taxDetail(rate, tax));
        return Reply.result(result);
    }

    /**
     * TEXT_CONNECT_PAY_FOR_MESSAGES: charges the package (price, the facility's card fee, sales tax)
     * to the card; the approved payment is credited by tc/packages (POST) with its paymentPostId.
     */
    private Reply pay(Call call) throws Exception {
        State state = call.state();
        JsonObject body = call.body();
        JsonObject payment = body.has("paymentRequest") ? body.getAsJsonObject("paymentRequest") : new JsonObject();
        State.Product product = ownAccount(call, text(payment, "accountId"));
        State.Facility facility = facility(state, call.value("facilityId"));
        State.Package pack = pack(state, call.longValue("packageId"), facility);
        if (product == null) {
            return notPermitted();
        }
        if (facility == null || pack == null) {
            return Reply.error(NOT_AVAILABLE, "This package is not sold at this facility.");
        }
        BillingApi.Fee fee = state.billing.fee("TEXTCONNECT", facility.siteId, 0);
        BillingApi.Charge charge = new BillingApi.Charge();
        charge.product = "TEXTCONNECT";
        charge.accountId = String.valueOf(product.accountId);
        BillingApi.readPayment(charge, payment);
        charge.useCardOnFile = "true".equals(text(payment, "useCardOnFile"));
        charge.saveCard = "true".equals(text(payment, "createUpdatePaymentInfo"));
        charge.amount = pack.price;
        charge.fee = fee != null ? fee.feeAmt + fee.cardProcessingFeeAmt : 0;
        charge.tax = BillingApi.cents(pack.price
                * BillingApi.taxRate(state, null, text(payment, "zipCode"), text(payment, "isoCountryCode")));
        charge.paymentSource = call.boolValue("autoPurchase") ? "UNITRECHARGE" : "TEXTPAY";
        charge.verbiageReferenceCode = call.value("verbiageReferenceCode");
        return BillingApi.pay(call, charge, (c, transaction) -> {
            Purchase purchase = new Purchase();
            purchase.paymentPostId = transaction.paymentPostId;
            purchase.accountId = product.accountId;
            purchase.contractId = facility.customerId;
            purchase.packageId = pack.packageId;
            state.textConnect.purchases.add(purchase);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("totalPaymentAmount", transaction.total);
            result.put("lastFourDigit", transaction.lastFourDigit);
            result.put("transactionField", transaction.transactionId);
            result.put("paymentPostId", transaction.paymentPostId);
            return Reply.result(result);
        });
    }

    /**
     * TEXT_CONNECT_ADD_MESSAGES: credits the package of an approved payment (paymentPostId) to the
     * facility's balance, once, and keeps auto-purchase when asked.
     */
    private Reply addMessages(Call call) {
        State state = call.state();
        Data data = state.textConnect;
        State.Product product = ownAccount(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        Purchase purchase = null;
        for (Purchase paid : data.purchases) {
            if (paid.paymentPostId.equals(call.value("paymentPostId")) && paid.accountId == product.accountId
                    && paid.packageId == call.longValue("packageId")) {
                purchase = paid;
            }
        }
        if (purchase == null) {
            return Reply.error(NOT_PAID, "No payment was received for these messages.");
        }
        data.purchases.remove(purchase);
        State.Facility facility = facility(state, purchase.contractId);
        State.Package pack = pack(state, purchase.packageId, facility);
        data.credit(call.account(), product.accountId, facility, pack.units, "PURCHASE", null, pack.description);
        if (call.boolValue("autoPurchase")) {
            data.setAutoPurchase(product.accountId, purchase.contractId, pack.packageId,
                    (int) call.longValue("autoPurchaseThreshold"));
        }
        return Reply.ok();
    }

    /**
     * TEXT_CONNECT_UPDATE_AUTO_PURCHASE_SUBSCRIPTION: changes the threshold of the auto-purchases
     * of the package, or cancels them.
     */
    private Reply autoPurchase(Call call) {
        State.Product product = ownAccount(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        Data data = call.state().textConnect;
        long packageId = call.longValue("packageId");
        int threshold = (int) call.longValue("threshold");
        List<AutoPurchase> found = new ArrayList<>();
        for (AutoPurchase auto : data.autoPurchases) {
            if (auto.accountId == product.accountId && auto.packageId == packageId) {
                found.add(auto);
            }
        }
        if (found.isEmpty()) {
            return Reply.error(NOT_AVAILABLE, "There is no auto-purchase of this package.");
        }
        if (call.boolValue("cancel")) {
            data.autoPurchases.removeAll(found);
            return Reply.ok();
        }
        State.Package pack = pack(call.state(), packageId, null);
        if (threshold < 0 || (pack != null && threshold >= pack.units)) {
            return Reply.error(400, "The amount must be less than the package's messages.");
        }
        for (AutoPurchase auto : found) {
            auto.threshold = threshold;
        }
        return Reply.ok();
    }

    /**
     * TEXT_CONNECT_GET_BALANCE_ALERT: the low-balance alert, or an empty list when none is set.
     */
    private Reply balanceAlert(Call call) {
        State.Product product = ownAccount(call, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        List<Alert> list = new ArrayList<>();
        Alert alert = call.state().textConnect.alert(product.accountId);
        if (alert != null) {
            list.add(alert);
        }
        return Reply.resultList(list);
    }

    /**
     * TEXT_CONNECT_UPDATE_BALANCE_ALERT: sets (optInFlag) or removes the low-balance alert.
     */
    private Reply updateBalanceAlert(Call call) {
        State.Product product = ownAccount(call, call.value("accountId"));
        JsonElement notifications = call.body().get("notifications");
        if (product == null || call.longValue("contactId") != call.account().contactId) {
            return notPermitted();
        }
        if (notifications == null || !notifications.isJsonArray() || notifications.getAsJsonArray().size() == 0) {
            return Reply.error(400, "No alert was given.");
        }
        Alert alert = GSON.fromJson(notifications.getAsJsonArray().get(0), Alert.class);
        Data data = call.state().textConnect;
        data.alerts.removeIf(old -> old.accountId == product.accountId);
        if (alert.optInFlag) {
            if (alert.balanceAlertAmount <= 0) {
                return Reply.error(400, "The alert amount must be more than 0.");
            }
            alert.accountId = product.accountId;
            alert.emailAddress = call.value("emailAddress");
            alert.status = "ACTIVE";
            data.alerts.add(alert);
        }
        return Reply.ok();
    }

    // ------------------------------------------------------
    // Lookups

    /**
     * The caller's Text Connect account if it has this id, else null.
     */
    static State.Product ownAccount(Call call, String accountId) {
        State.Product product = call.account() == null ? null : call.account().product("TEXTCONNECT");
        return product != null && String.valueOf(product.accountId).equals(accountId) ? product : null;
    }

    /**
     * A facility by its customerId (the client's contractId and facilityId) or its siteId.
     */
    static State.Facility facility(State state, String id) {
        for (State.Facility facility : state.facilities) {
            if (id != null && id.equalsIgnoreCase(facility.customerId)) {
                return facility;
            }
        }
        return state.facility(id);
    }

    /**
     * A Text Connect package by id, sold at the facility (any facility when null).
     */
    private static State.Package pack(State state, long packageId, State.Facility facility) {
        for (State.Package pack : state.packages) {
            if (pack.packageId == packageId && "TEXTCONNECT".equals(pack.product)
                    && (pack.siteId == null || facility == null || pack.siteId.equals(facility.siteId))) {
                return pack;
            }
        }
        return null;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    // ------------------------------------------------------
    // State (held by State.textConnect, seeded from seed.json "textConnect")

    /**
     * Text Connect's data: the facilities' settings and eCards, and the GraphQL records (seedable);
     * messages, the events the subscriptions deliver, alerts, auto-purchases, the history and the
     * paid purchases not yet credited.
     */
    public static class Data {
        public List<Site> sites = new ArrayList<>();
        public List<Category> ecardCategories = new ArrayList<>();
        /** ConsumerData: contacts (DETAIL), balances (BALANCE) and blocks (R0_TP). */
        public List<Record> records = new ArrayList<>();
        public transient List<Message> messages = new ArrayList<>();
        public transient List<Event> events = new ArrayList<>();
        public transient List<Alert> alerts = new ArrayList<>();
        public transient List<AutoPurchase> autoPurchases = new ArrayList<>();
        public transient List<Activity> history = new ArrayList<>();
        public transient List<Purchase> purchases = new ArrayList<>();

        public Site site(String siteId) {
            for (Site site : sites) {
                if (site.siteId.equalsIgnoreCase(siteId)) {
                    return site;
                }
            }
            return null;
        }

        public Record record(String id) {
            for (Record record : records) {
                if (record.id.equals(id)) {
                    return record;
                }
            }
            return null;
        }

        public Record balance(long accountId, String contractId) {
            return record("ACCT#" + accountId + "#BILLCONTRACT#" + contractId);
        }

        public Alert alert(long accountId) {
            for (Alert alert : alerts) {
                if (alert.accountId == accountId) {
                    return alert;
                }
            }
            return null;
        }

        public AutoPurchase autoPurchase(long accountId, String contractId) {
            for (AutoPurchase auto : autoPurchases) {
                if (auto.accountId == accountId && auto.contractId.equals(contractId)) {
                    return auto;
                }
            }
            return null;
        }

        void setAutoPurchase(long accountId, String contractId, long packageId, int threshold) {
            AutoPurchase auto = autoPurchase(accountId, contractId);
            if (auto == null) {
                auto = new AutoPurchase();
                auto.autoPurchaseId = autoPurchases.size() + 1;
                auto.accountId = accountId;
                auto.contractId = contractId;
                autoPurchases.add(auto);
            }
            auto.packageId = packageId;
            auto.threshold = threshold;
        }

        /**
         * The balance record of an account at a facility, made (at 0) when missing.
         */
        Record balanceOf(String contactId, long accountId, State.Facility facility) {
            Record balance = balance(accountId, facility.customerId);
            if (balance == null) {
                balance = new Record();
                balance.id = "ACCT#" + accountId + "#BILLCONTRACT#" + facility.customerId;
                balance.dataType = "BALANCE";
                balance.contactId = contactId;
                balance.accountId = String.valueOf(accountId);
                balance.contractId = facility.customerId;
                balance.contractNm = facility.siteName;
                balance.billingContractId = facility.billingContractId;
                balance.siteId = facility.siteId;
                balance.balance = 0;
                records.add(balance);
                publish(AppSyncApi.ON_CREATE_CONSUMER_DATA, contactId, balance, 0);
            }
            return balance;
        }

        /**
         * Adds (or, negative, takes) units to the account's balance at the facility, notes it in
         * the history and tells the contact's subscriptions.
         */
        void credit(State.Account account, long accountId, State.Facility facility, int units, String activityType,
                    String featureType, String description) {
            String contactId = String.valueOf(account.contactId);
            Record balance = balanceOf(contactId, accountId, facility);
            balance.balance += units;
            changed(balance);
            publish(AppSyncApi.ON_UPDATE_CONSUMER_DATA, contactId, balance, 0);
            Activity activity = new Activity();
            activity.accountId = accountId;
            activity.activityDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());
            activity.unitBalance = Math.abs(units);
            activity.facilityId = facility.customerId;
            activity.facilityName = facility.siteName;
            activity.activityType = activityType;
            activity.featureType = featureType;
            activity.description = description;
            history.add(activity);
        }

        Message newMessage(Record detail, String sender, String msgType, String text, int costUnits) {
            Message message = new Message();
            message.id = UUID.randomUUID().toString();
            message.createdAt = now();
            message.updatedAt = message.createdAt;
            message.consumerDataId = detail.id;
            message.contactId = detail.contactId;
            message.incarcerateId = detail.incarcerateId;
            message.accountId = detail.accountId;
            message.billingContractId = detail.billingContractId;
            message.sender = sender;
            message.msgType = msgType;
            message.msgContent = text == null ? "" : text;
            message.costUnits = costUnits;
            message.msgStatus = "PENDING";
            messages.add(message);
            return message;
        }

        /**
         * A record changed: a new version.
         */
        void changed(Record record) {
            record._version++;
            record._lastChangedAt = System.currentTimeMillis();
            record.updatedAt = now();
        }

        /**
         * Publishes a copy of the record as it is now to the subscriptions of the field for the
         * contact, due after the delay.
         */
        void publish(String field, String contactId, Object record, long delayMillis) {
            Event event = new Event();
            event.seq = events.isEmpty() ? 1 : events.get(events.size() - 1).seq + 1;
            event.field = field;
            event.contactId = contactId;
            event.payload = GSON.toJsonTree(record);
            event.due = System.currentTimeMillis() + delayMillis;
            events.add(event);
        }
    }

    /**
     * Text Connect at a facility: whether it is open, the text length, the price in units of a
     * text and of an eCard (none: no eCards), and the note shown with the packages.
     */
    public static class Site {
        public String siteId;
        public boolean enable = true;
        public boolean pairsRequireApproval;
        public int textLength = 160;
        public Integer textCost;
        public Integer ecardCost;
        public int ecardMaxAllowed = 1;
        public String packageMessage;
    }

    public static class Category {
        public String catId;
        public String catName;
        public List<ECard> ecards = new ArrayList<>();
    }

    /**
     * An eCard; its images are placeholders of its colour (see {@link ECardGateway}).
     */
    public static class ECard {
        public String id;
        public String displayName;
        public String color;

        public String s3Key() {
            return "ecard-" + id + ".png";
        }

        public String thumbnailS3Key() {
            return "ecard-" + id + "-thumb.png";
        }
    }

    /**
     * A GraphQL ConsumerData record, with the field names of the client's fragment.
     */
    public static class Record {
        public String __typename = "ConsumerData";
        public String id;
        public String dataType;
        public String contactId;
        public String contactFirstNm;
        public String contactLastNm;
        public String contactEmail;
        public String phoneNumber;
        public String incarcerateId;
        public String incarcerateFirstNm;
        public String incarcerateLastNm;
        public String incarcerateAccountNum;
        public String contractId;
        public String contractNm;
        public String blockType;
        public String ruleAddedBy;
        public String ruleData;
        public Integer balance;
        public Integer billingBalance;
        public String billingContractId;
        public String siteId;
        public String accountId;
        public Boolean ctNewMsg;
        public String ctlastMsgTs;
        public String inlastMsgTs;
        public Boolean inNewMsg;
        public int _version = 1;
        public Boolean _deleted;
        public long _lastChangedAt = System.currentTimeMillis();
        public String createdAt = now();
        public String updatedAt = now();
    }

    /**
     * A GraphQL TextMessage, with the field names of the client's fragment.
     */
    public static class Message {
        public String __typename = "TextMessage";
        public String id;
        public String createdAt;
        public String incarcerateId;
        public String contactId;
        public String msgContent;
        public String msgStatus;
        public String sender;
        public String statusReason;
        public String consumerDataId;
        public String accountId;
        public String contactDeviceType;
        public String contactLanguage;
        public String msgType;
        public Integer costUnits;
        public String incarcerateDeviceType;
        public String incarcerateDeviceId;
        public String incarcerateLanguage;
        public String billingContractId;
        public int _version = 1;
        public Boolean _deleted;
        public long _lastChangedAt = System.currentTimeMillis();
        public String updatedAt;
        public Attachment attachment;
    }

    public static class Attachment {
        public String __typename = "AttachmentData";
        public String id;
        public String s3Key;
        public String thumbnailS3Key;
        public String displayName;
    }

    /**
     * What a subscription delivers: a record as it was when published, for one contact's
     * subscriptions of one field, not before its due time.
     */
    public static class Event {
        public long seq;
        public String field;
        public String contactId;
        public JsonElement payload;
        public long due;
    }

    /**
     * The client's balance alert.
     */
    public static class Alert {
        public transient long accountId;
        public transient String emailAddress;
        public double balanceAlertAmount;
        public String notificationMethod;
        public String notificationType;
        public boolean optInFlag;
        public String status;
    }

    /**
     * Buy the package at the facility whenever the balance there falls below the threshold.
     */
    public static class AutoPurchase {
        public int autoPurchaseId;
        public long accountId;
        public String contractId;
        public long packageId;
        public int threshold;
    }

    /**
     * A line of the usage history (the client's StcHistoryResponse.Purchase).
     */
    public static class Activity {
        public transient long accountId;
        public String activityDate;
        public int unitBalance;
        public String facilityId;
        public String facilityName;
        public String activityType;
        public String featureType;
        public String description;
    }

    /**
     * A paid package waiting to be credited by tc/packages.
     */
    public static class Purchase {
        public String paymentPostId;
        public long accountId;
        public String contractId;
        public long packageId;
    }
}
