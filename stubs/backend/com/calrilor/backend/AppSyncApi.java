/*
 * Answers the Text Connect GraphQL calls from the in-memory State over plain HTTP POSTs, and
 * serves subscriptions the same way, as cursor polls that the client repeats. This differs from
 * AWS AppSync, which delivers subscription events to the client over a WebSocket connection.
 */
package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.calrilor.backend.PhoneAccountsApi.text;
import static com.calrilor.backend.Router.Auth.NONE;

/**
 * Stand-in for the company's AppSync GraphQL API (appsync_endpoint), which carries the Text
 * Connect chat. It speaks the wire convention of the app's AppSync client stand-in: a POST of
 * {"query", "operationName", "variables"} with the login's idToken as Authorization, answered
 * {"data", "errors"}; a subscription is the same POST with a "cursor", answered with the events
 * published since ({"cursor", "events": [{"data"}]}). The operation is chosen by its name, and the
 * answer is shaped to the fields its document selects ({@link GraphQlDocument}).
 * <p>
 * The records are those of {@link TextConnectApi.Data}. A contact's new message is answered
 * PENDING; the moderation is published on onUpdateTextMessageWithContactId
 * {@link TextConnectApi#MODERATION_MILLIS} later: DENIED (with a statusReason) when the facility
 * is closed, the pair is blocked, the price sent is not the facility's cost (CT_REQ_COST_MISMATCH),
 * the text or eCard is not valid or the balance is short; else ALLOWED, and its cost is taken from
 * the balance.
 */
public class AppSyncApi implements Area {
    public static final String TAG = "AppSyncApi";
    public static final String ON_CREATE_CONSUMER_DATA = "onCreateConsumerDataWithContactId";
    public static final String ON_UPDATE_CONSUMER_DATA = "onUpdateConsumerDataWithContactId";
    public static final String ON_UPDATE_MESSAGE = "onUpdateTextMessageWithContactId";
    /** Messages per page of listMessagesById. */
    public static final int PAGE_SIZE = 20;

    private static final Gson GSON = new Gson();

    /**
     * A GraphQL error: the answer carries it in "errors" and null data.
     */
    private static final class GraphQlError extends Exception {
        GraphQlError(String message) {
            super(message);
        }
    }

    /**
     * One operation as the handlers see it: the caller, the variables and the state.
     */
    private static final class Operation {
        Call call;
        String contactId;
        JsonObject variables;
        TextConnectApi.Data data;

        String variable(String name) {
            JsonElement value = variables.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        JsonObject input() {
            JsonElement input = variables.get("input");
            return input != null && input.isJsonObject() ? input.getAsJsonObject() : new JsonObject();
        }

        /**
         * The caller's DETAIL record with this id, or a GraphQL error.
         */
        TextConnectApi.Record contact(String id) throws GraphQlError {
            TextConnectApi.Record detail = id == null ? null : data.record(id);
            if (detail == null || !"DETAIL".equals(detail.dataType) || !contactId.equals(detail.contactId)) {
                throw new GraphQlError("Not Authorized to access this contact");
            }
            return detail;
        }

        State.Account account() {
            return call.state().accountById(Long.parseLong(contactId));
        }
    }

    @Override
    public void register(Router router) {
        router.post("appsync", NONE, this::handle);
    }

    private Reply handle(Call call) {
        String contactId = Tokens.contactIdOf(call.header("Authorization"));
        if (contactId == null) {
            return Reply.http(401, "The token is missing, not valid or expired.");
        }
        Operation operation = new Operation();
        operation.call = call;
        operation.contactId = contactId;
        JsonElement variables = call.body().get("variables");
        operation.variables = variables != null && variables.isJsonObject() ? variables.getAsJsonObject() : new JsonObject();
        operation.data = call.state().textConnect;
        GraphQlDocument document;
        try {
            document = GraphQlDocument.parse(call.text("query"));
        } catch (IllegalArgumentException e) {
            return answer(null, null, e.getMessage());
        }
        String name = call.value("operationName");
        if (call.body().has("cursor") || (call.text("query") != null && call.text("query").trim().startsWith("subscription"))) {
            return poll(call, operation, document);
        }
        try {
            return answer(document, run(name, operation), null);
        } catch (GraphQlError e) {
            return answer(document, null, e.getMessage());
        }
    }

    private JsonElement run(String name, Operation operation) throws GraphQlError {
        // The handler is chosen by operationName alone, never by the root field that the parsed
        // document selects. A GraphQL server such as AppSync runs the fields the document selects,
        // and uses operationName only to pick one operation when a document holds several. Here a
        // missing name becomes the empty string and, like any name not listed, fails as an unknown
        // operation.
        switch (name == null ? "" : name) {
            case "ListIncarceratesByContactId":
                return listContacts(operation);
            case "GetFeatureCost":
                return featureCost(operation);
            case "CreateConsumerData":
                return createConsumerData(operation);
            case "CreateTextMessage":
                return createTextMessage(operation);
            case "GetConsumerData":
                return getConsumerData(operation);
            case "ListMessagesById":
                return listMessages(operation);
            case "MarkConsumerDataRead":
                return markRead(operation);
            case "DeleteConsumerData":
                return deleteConsumerData(operation);
            default:
                throw new GraphQlError("Unknown operation " + name);
        }
    }

    // ------------------------------------------------------
    // Operations

    /**
     * The caller's contacts (DETAIL records), newest first.
     */
    private JsonElement listContacts(Operation op) throws GraphQlError {
        if (!op.contactId.equals(op.variable("contactId"))) {
            throw new GraphQlError("Not Authorized to access listIncarceratesByContactId");
        }
        List<TextConnectApi.Record> items = new ArrayList<>();
        for (TextConnectApi.Record record : op.data.records) {
            if ("DETAIL".equals(record.dataType) && op.contactId.equals(record.contactId)) {
                items.add(record);
            }
        }
        items.sort(Comparator.comparing((TextConnectApi.Record record) -> record.createdAt).reversed());
        JsonObject connection = new JsonObject();
        connection.addProperty("__typename", "ModelConsumerDataConnection");
        connection.add("items", GSON.toJsonTree(items));
        return connection;
    }

    /**
     * The units a text and an eCard cost at the facility, as AWSJSON text: {"TEXT":1,"ECARD":3}.
     */
    private JsonElement featureCost(Operation op) throws GraphQlError {
        TextConnectApi.Site site = op.data.site(op.variable("siteId"));
        State.Facility facility = TextConnectApi.facility(op.call.state(), op.variable("contractId"));
        if (site == null || facility == null || !facility.siteId.equalsIgnoreCase(site.siteId)) {
            throw new GraphQlError("No feature cost for this facility");
        }
        JsonObject cost = new JsonObject();
        cost.addProperty("TEXT", site.textCost);
        if (site.ecardCost != null) {
            cost.addProperty("ECARD", site.ecardCost);
        }
        JsonObject featureCost = new JsonObject();
        featureCost.addProperty("__typename", "FeatureCost");
        featureCost.addProperty("cost", cost.toString());
        return featureCost;
    }

    /**
     * A new contact (DETAIL, with a balance record at its facility) or a block (R0_TP).
     */
    private JsonElement createConsumerData(Operation op) throws GraphQlError {
        JsonObject input = op.input();
        TextConnectApi.Record record = GSON.fromJson(input, TextConnectApi.Record.class);
        if (!op.contactId.equals(record.contactId)) {
            throw new GraphQlError("Not Authorized to create records of another contact");
        }
        TextConnectApi.Record fresh = new TextConnectApi.Record();
        record.__typename = fresh.__typename;
        record._version = 1;
        record._lastChangedAt = fresh._lastChangedAt;
        record.createdAt = fresh.createdAt;
        record.updatedAt = fresh.updatedAt;
        if ("DETAIL".equals(record.dataType)) {
            State state = op.call.state();
            State.Facility facility = TextConnectApi.facility(state, record.siteId);
            TextConnectApi.Site site = facility == null ? null : op.data.site(facility.siteId);
            State.Product product = op.account().product("TEXTCONNECT");
            if (site == null || !site.enable || !inmateAt(state, record.incarcerateAccountNum, facility)) {
                throw new GraphQlError("This inmate cannot be reached by Text Connect");
            }
            if (product == null || !String.valueOf(product.accountId).equals(record.accountId)) {
                throw new GraphQlError("Not Authorized to use this account");
            }
            record.id = record.incarcerateId + "#CT#" + record.contactId;
            if (op.data.record(record.id) != null) {
                throw new GraphQlError("The conditional request failed: this contact exists already");
            }
            record.contractId = facility.customerId;
            record.contractNm = facility.siteName;
            record.billingContractId = facility.billingContractId;
            record.blockType = null;
            op.data.records.add(record);
            op.data.publish(ON_CREATE_CONSUMER_DATA, op.contactId, record, 0);
            op.data.balanceOf(op.contactId, product.accountId, facility);
        } else if ("R0_TP".equals(record.dataType)) {
            TextConnectApi.Record detail = null;
            for (TextConnectApi.Record candidate : op.data.records) {
                if ("DETAIL".equals(candidate.dataType) && op.contactId.equals(candidate.contactId)
                        && (candidate.id + "#SOMOBILE").equals(record.id)) {
                    detail = candidate;
                }
            }
            if (detail == null || op.data.record(record.id) != null) {
                throw new GraphQlError("The conditional request failed: no such contact or blocked already");
            }
            op.data.records.add(record);
            detail.blockType = "TP";
            detail.ruleAddedBy = record.ruleAddedBy;
            op.data.changed(detail);
            op.data.publish(ON_CREATE_CONSUMER_DATA, op.contactId, record, 0);
            op.data.publish(ON_UPDATE_CONSUMER_DATA, op.contactId, detail, 0);
        } else {
            throw new GraphQlError("Not Authorized to create " + record.dataType + " records");
        }
        return GSON.toJsonTree(record);
    }

    private static boolean inmateAt(State state, String jid, State.Facility facility) {
        for (State.Inmate inmate : state.inmates) {
            if (inmate.jid.equalsIgnoreCase(jid == null ? "" : jid) && inmate.siteId.equals(facility.siteId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A contact's message: answered PENDING, moderated at once, the outcome published later.
     */
    private JsonElement createTextMessage(Operation op) throws GraphQlError {
        JsonObject input = op.input();
        TextConnectApi.Record detail = op.contact(text(input, "consumerDataId"));
        if (!op.contactId.equals(text(input, "contactId"))) {
            throw new GraphQlError("Not Authorized to send for another contact");
        }
        String msgType = text(input, "msgType") == null ? "TEXT" : text(input, "msgType");
        Integer costUnits = input.has("costUnits") && !input.get("costUnits").isJsonNull()
                ? input.get("costUnits").getAsInt() : null;
        TextConnectApi.Message message = op.data.newMessage(detail, "CT", msgType, text(input, "msgContent"),
                costUnits == null ? 0 : costUnits);
        message.costUnits = costUnits;
        message.contactDeviceType = text(input, "contactDeviceType");
        message.contactLanguage = text(input, "contactLanguage");
        if (input.has("attachment") && input.get("attachment").isJsonObject()) {
            message.attachment = GSON.fromJson(input.get("attachment"), TextConnectApi.Attachment.class);
            message.attachment.__typename = new TextConnectApi.Attachment().__typename;
        }
        JsonElement pending = GSON.toJsonTree(message);

        State state = op.call.state();
        State.Facility facility = TextConnectApi.facility(state, detail.contractId);
        TextConnectApi.Site site = facility == null ? null : op.data.site(facility.siteId);
        long accountId = Long.parseLong(detail.accountId);
        TextConnectApi.Record balance = facility == null ? null : op.data.balanceOf(op.contactId, accountId, facility);
        Integer cost = site == null ? null : "ECARD".equals(msgType) ? site.ecardCost : site.textCost;
        String reason = null;
        if (site == null || !site.enable) {
            reason = "CT_SITE_DISABLED";
        } else if (detail.blockType != null) {
            reason = "CT_PAIR_BLOCKED";
        } else if (cost == null) {
            reason = "CT_FEATURE_NOT_AVAILABLE";
        } else if (!cost.equals(costUnits)) {
            reason = "CT_REQ_COST_MISMATCH";
        } else if ("ECARD".equals(msgType) ? message.attachment == null || eCard(op.data, message.attachment.id) == null
                : message.msgContent.trim().isEmpty() || message.msgContent.length() > site.textLength) {
            reason = "CT_INVALID_CONTENT";
        } else if (balance.balance < cost) {
            reason = "CT_INSUFFICIENT_BALANCE";
        }
        message.msgStatus = reason == null ? "ALLOWED" : "DENIED";
        message.statusReason = reason;
        message._version++;
        message._lastChangedAt = System.currentTimeMillis();
        message.updatedAt = TextConnectApi.now();
        if (reason == null) {
            State.Account account = op.account();
            int before = balance.balance;
            op.data.credit(account, accountId, facility, -cost, "USAGE", msgType,
                    ("ECARD".equals(msgType) ? "eCard to " : "Message to ") + detail.incarcerateFirstNm + " "
                            + detail.incarcerateLastNm);
            detail.ctlastMsgTs = message.createdAt;
            detail.inlastMsgTs = message.createdAt;
            detail.inNewMsg = true;
            op.data.changed(detail);
            op.data.publish(ON_UPDATE_CONSUMER_DATA, op.contactId, detail, TextConnectApi.MODERATION_MILLIS);
            lowBalance(op, account, accountId, facility, before, balance.balance);
        }
        op.data.publish(ON_UPDATE_MESSAGE, op.contactId, message, TextConnectApi.MODERATION_MILLIS);
        return pending;
    }

    /**
     * After a balance fell: the low-balance alert mail when it fell below the alert amount, and
     * the auto-purchase of the facility when it fell below its threshold (charged to the card on
     * file; a decline is mailed).
     */
    private static void lowBalance(Operation op, State.Account account, long accountId, State.Facility facility,
                                   int before, int after) {
        State state = op.call.state();
        TextConnectApi.Alert alert = op.data.alert(accountId);
        if (alert != null && before >= alert.balanceAlertAmount && after < alert.balanceAlertAmount) {
            mail(state, account.emailAddress, "Your Text Connect balance is low", String.format(Locale.ENGLISH,
                    "You have %d messages left at %s.", after, facility.siteName));
        }
        TextConnectApi.AutoPurchase auto = op.data.autoPurchase(accountId, facility.customerId);
        if (auto == null || before < auto.threshold || after >= auto.threshold) {
            return;
        }
        State.Package pack = null;
        for (State.Package candidate : state.packages) {
            if (candidate.packageId == auto.packageId && "TEXTCONNECT".equals(candidate.product)) {
                pack = candidate;
            }
        }
        BillingApi.Card card = state.billing.card(account.contactId, String.valueOf(accountId));
        PaymentProcessor.Decision decision = PaymentProcessor.Decision.decline("There is no card on file.");
        if (card != null && pack != null) {
            PaymentProcessor.Payment payment = new PaymentProcessor.Payment();
            payment.contactId = account.contactId;
            payment.product = "TEXTCONNECT";
            payment.accountId = String.valueOf(accountId);
            payment.cardNumber = card.number;
            payment.amount = pack.price;
            decision = op.call.server().paymentProcessor().charge(payment);
        }
        if (decision.approved) {
            op.data.credit(account, accountId, facility, pack.units, "AUTO_PURCHASE", null, pack.description);
        } else {
            mail(state, account.emailAddress, "Your Text Connect auto-purchase failed", decision.message);
        }
    }

    private static void mail(State state, String to, String subject, String body) {
        State.Mail mail = new State.Mail();
        mail.to = to;
        mail.subject = subject;
        mail.body = body;
        state.outbox.add(mail);
    }

    private static TextConnectApi.ECard eCard(TextConnectApi.Data data, String id) {
        for (TextConnectApi.Category category : data.ecardCategories) {
            for (TextConnectApi.ECard card : category.ecards) {
                if (card.id.equals(id)) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * A record of the caller (its contact, balance or block), else null.
     */
    private JsonElement getConsumerData(Operation op) {
        TextConnectApi.Record record = op.data.record(op.variable("id") == null ? "" : op.variable("id"));
        return record != null && op.contactId.equals(record.contactId) ? GSON.toJsonTree(record) : JsonNull.INSTANCE;
    }

    /**
     * A page of a contact's messages, newest first; nextToken is the offset of the next page.
     */
    private JsonElement listMessages(Operation op) throws GraphQlError {
        TextConnectApi.Record detail = op.contact(op.variable("consumerDataId"));
        List<TextConnectApi.Message> all = new ArrayList<>();
        for (TextConnectApi.Message message : op.data.messages) {
            if (detail.id.equals(message.consumerDataId)) {
                all.add(0, message);
            }
        }
        int from;
        try {
            from = op.variable("nextToken") == null ? 0 : Integer.parseInt(op.variable("nextToken"));
        } catch (NumberFormatException e) {
            throw new GraphQlError("Invalid nextToken");
        }
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonObject connection = new JsonObject();
        connection.addProperty("__typename", "ModelTextMessageConnection");
        connection.add("items", GSON.toJsonTree(from < to ? all.subList(from, to) : List.of()));
        connection.addProperty("nextToken", to < all.size() ? String.valueOf(to) : null);
        return connection;
    }

    /**
     * The contact has read the inmate's messages.
     */
    private JsonElement markRead(Operation op) throws GraphQlError {
        TextConnectApi.Record detail = op.contact(op.variable("id"));
        detail.ctNewMsg = false;
        op.data.changed(detail);
        op.data.publish(ON_UPDATE_CONSUMER_DATA, op.contactId, detail, 0);
        return GSON.toJsonTree(detail);
    }

    /**
     * Unblock: removes the caller's block (R0_TP) and clears the contact's block type.
     */
    private JsonElement deleteConsumerData(Operation op) throws GraphQlError {
        TextConnectApi.Record block = op.data.record(op.variable("id") == null ? "" : op.variable("id"));
        if (block == null || !"R0_TP".equals(block.dataType) || !op.contactId.equals(block.contactId)) {
            throw new GraphQlError("Not Authorized to delete this record");
        }
        op.data.records.remove(block);
        for (TextConnectApi.Record detail : op.data.records) {
            if ("DETAIL".equals(detail.dataType) && block.id.equals(detail.id + "#SOMOBILE")) {
                detail.blockType = null;
                detail.ruleAddedBy = null;
                op.data.changed(detail);
                op.data.publish(ON_UPDATE_CONSUMER_DATA, op.contactId, detail, 0);
            }
        }
        JsonObject deleted = new JsonObject();
        deleted.addProperty("__typename", block.__typename);
        deleted.addProperty("id", block.id);
        return deleted;
    }

    // ------------------------------------------------------
    // Subscriptions

    /**
     * A subscription poll: the first (no cursor) registers and answers the current cursor; a later
     * one answers the caller's due events of the subscribed field after its cursor, oldest first.
     */
    private Reply poll(Call call, Operation op, GraphQlDocument document) {
        if (!op.contactId.equals(op.variable("contactId"))) {
            return Reply.http(403, "Not Authorized to subscribe for another contact");
        }
        List<TextConnectApi.Event> events = op.data.events;
        long last = events.isEmpty() ? 0 : events.get(events.size() - 1).seq;
        JsonElement sent = call.body().get("cursor");
        long cursor;
        try {
            cursor = sent == null || sent.isJsonNull() ? last : Long.parseLong(sent.getAsString());
        } catch (NumberFormatException e) {
            return Reply.http(400, "Invalid cursor");
        }
        JsonArray delivered = new JsonArray();
        long now = System.currentTimeMillis();
        for (TextConnectApi.Event event : events) {
            if (event.seq <= cursor || !event.field.equals(document.rootField()) || !op.contactId.equals(event.contactId)) {
                continue;
            }
            if (event.due > now) {
                break;
            }
            JsonObject data = new JsonObject();
            data.add("data", document.data(event.payload));
            delivered.add(data);
            cursor = event.seq;
        }
        JsonObject body = new JsonObject();
        body.addProperty("cursor", String.valueOf(cursor));
        body.add("events", delivered);
        return json(body);
    }

    // ------------------------------------------------------
    // Answers

    private static Reply answer(GraphQlDocument document, JsonElement value, String error) {
        JsonObject body = new JsonObject();
        body.add("data", document == null ? JsonNull.INSTANCE : document.data(error == null ? value : JsonNull.INSTANCE));
        if (error != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("message", error);
            JsonArray errors = new JsonArray();
            errors.add(entry);
            body.add("errors", errors);
        }
        return json(body);
    }

    private static Reply json(JsonElement body) {
        return Reply.body("application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
