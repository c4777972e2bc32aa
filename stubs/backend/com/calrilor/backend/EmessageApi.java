package com.calrilor.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.calrilor.backend.BillingApi.parse;
import static com.calrilor.backend.PhoneAccountsApi.text;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area H: eMessaging on so_host_url + "services/" (the stamp
 * purchase on pay/emessage). An eMessage account (product W) has contacts (inmates it may write
 * to), a stamp balance per facility, a stamp ledger (purchases and transfers), messages by folder
 * (INBOX, SENT and the one DRAFT, whose attachments travel with it when it is sent), Snap&Send
 * photos and videograms.
 * <p>
 * Every send costs stamps of the inmate's facility, by that facility's {@link Site} prices: a
 * message costs messageStampCost, plus attachmentStampCost per attachment, plus prepaidStampCost
 * with a prepaid reply; a photo costs snapSendStampCost, a videogram inboundVideogramStampCost. A
 * send the balance cannot pay answers {@link #NOT_ENOUGH_STAMPS}, as the composer expects.
 */
public class EmessageApi implements Area {
    public static final String TAG = "EmessageApi";

    /** errorCode: the facility's balance cannot pay for the send (the composer's own code). */
    public static final int NOT_ENOUGH_STAMPS = 1012;
    /** errorCode: the draft already holds as many attachments as the facility allows. */
    public static final int TOO_MANY_ATTACHMENTS = 1013;
    /** errorCode: the facility does not take this kind of attachment or send. */
    public static final int NOT_OFFERED = 1014;
    /** errorCode: the transfer goes over the contact's weekly limit. */
    public static final int OVER_WEEKLY_LIMIT = 1015;
    /** errorCode: the message is longer than the facility's character limit. */
    public static final int TOO_LONG = 1016;
    /** errorCode: the inmate is already a contact. */
    public static final int ALREADY_CONTACT = 1017;
    /** errorCode: no such account, contact, message or draft of the caller. */
    public static final int NOT_FOUND = 404;

    /** statusCode of a contact in the inmate lists: blocked by the user (the list shows a check). */
    static final int STATUS_BLOCKED = 8;
    /** statusCode of a contact whose facility does not offer what the list is for. */
    static final int STATUS_NOT_OFFERED = 3;

    /** Dates as the eMessage screens parse them (UTC). */
    private static final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss aa";
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;
    private static final String FILES = "http://" + BackendServer.HOST + ":" + BackendServer.PORT + "/files/emessage/";

    @Override
    public void register(Router router) {
        router.get("services/eMessage/user/details/v2/{accountId}", SESSION, this::userDetails);
        router.get("services/eMessage/inmate/{accountId}", SESSION, this::inmates);
        router.get("services/eMessage/inmate/{accountId}/{facilityId}/{inmateId}", SESSION, this::inmate);
        router.post("services/eMessage/inmate", SESSION, this::addInmate);
        router.get("services/eMessage/inmate/verify", SESSION, this::verifyInmate);
        router.put("services/eMessage/inmate/block", SESSION, this::block);
        router.get("services/eMessage/stamps/packages/{accountId}/facilityId/{facilityId}", SESSION, this::packages);
        router.post("pay/emessage", SESSION, this::purchase);
        router.post("services/eMessage/stamps/transfer", SESSION, this::transfer);
        router.get("services/eMessage/stamps/history/v2/{accountId}", SESSION, this::history);
        router.get("services/eMessage/messages/headers/{accountId}/messageType/{messageType}", SESSION, this::headers);
        router.get("services/eMessage/messages/{accountId}/{siteId}", SESSION, this::message);
        router.delete("services/eMessage/messages/{messageId}/account/{accountId}", SESSION, this::deleteMessage);
        router.post("services/eMessage/messages/draft", SESSION, this::saveDraft);
        router.get("services/eMessage/messages/draft/{accountId}", SESSION, this::draft);
        router.delete("services/eMessage/messages/draft/{accountId}", SESSION, this::deleteDraft);
        router.post("services/eMessage/messages/{draftId}/attachment", SESSION, this::addAttachment);
        router.delete("services/eMessage/messages/attachment/{attachmentId}/draft/{draftId}", SESSION, this::removeAttachment);
        router.get("services/eMessage/messages/attachment/{attachmentId}/account/{accountId}", SESSION, this::attachment);
        router.post("services/eMessage/messages/verify", SESSION, call -> send(call, false));
        router.post("services/eMessage/messages/send", SESSION, call -> send(call, true));
        router.get("services/eMessage/ecard/categories/{facilityId}", SESSION, this::ecardCategories);
        router.get("services/eMessage/ecard/{facilityId}/category/{categoryId}", SESSION, this::ecards);
        router.post("services/eMessage/messages/snapandsend/{accountId}", SESSION, this::sendSnap);
        router.get("services/eMessage/messages/snapandsend/{accountId}", SESSION, call -> sentFiles(call, SNAP));
        router.post("services/eMessage/messages/videogram", SESSION, this::sendVideogram);
        router.get("services/eMessage/messages/videogram/{accountId}", SESSION, call -> sentFiles(call, VIDEOGRAM));
        PhoneAccountsApi.onProductSignup("EMESSAGE", this::signup);
    }

    // ------------------------------------------------------
    // Sign-up, contacts, balance

    /**
     * EMESSAGE_SIGNUP (EmSignUpRequest on user/product, handed over by PhoneAccountsApi): opens the
     * contact's eMessage account with its first contact, the inmate picked at a facility offering
     * eMessaging.
     */
    Reply signup(Call call) {
        State state = call.state();
        State.Account account = call.account();
        if (account.product("EMESSAGE") != null) {
            return Reply.error(ALREADY_CONTACT, "You already have a messaging account.");
        }
        String refusal = refusal(state, call.value("facilityId"), call.value("inmateId"));
        if (refusal != null) {
            return Reply.error(NOT_OFFERED, refusal);
        }
        State.Product product = account.open("W", state.nextId(), 4, "eMessaging");
        product.siteId = state.facility(call.value("facilityId")).siteId;
        addContact(state, product.accountId, product.siteId, call.value("inmateId"));
        return Reply.ok();
    }

    private Reply userDetails(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        Emessage em = em(state);
        List<Map<String, Object>> facilities = new ArrayList<>();
        int total = 0;
        for (Balance balance : em.balances) {
            if (balance.accountId == product.accountId) {
                Map<String, Object> facility = new LinkedHashMap<>();
                facility.put("facilityId", balance.facilityId);
                facility.put("facilityName", facilityName(state, balance.facilityId));
                facility.put("stampBalance", balance.stamps);
                facilities.add(facility);
                total += balance.stamps;
            }
        }
        int unread = 0;
        for (Message message : em.messages) {
            if (message.accountId == product.accountId && INBOX.equals(message.folder) && !message.read) {
                unread++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("facilities", facilities);
        result.put("totalStampBalance", total);
        result.put("unreadMessageCount", unread);
        return Reply.result(result);
    }

    /**
     * The account's contacts, ten a page; each says (statusCode, message) whether it can be chosen
     * for the screen asking (requestType).
     */
    private Reply inmates(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        List<Contact> contacts = new ArrayList<>();
        for (Contact contact : em(state).contacts) {
            if (contact.accountId == product.accountId) {
                contacts.add(contact);
            }
        }
        int page = Math.max(1, (int) call.longValue("page"));
        int count = call.longValue("count") > 0 ? (int) call.longValue("count") : 10;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * count; i < contacts.size() && i < page * count; i++) {
            list.add(inmateJson(state, contacts.get(i), call.value("requestType")));
        }
        return Reply.resultList(list).put("currentPage", page).put("recordCount", list.size())
                .put("totalRecords", contacts.size());
    }

    private Reply inmate(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Contact contact = product == null ? null : contact(state, product.accountId, call.value("facilityId"),
                call.value("inmateId"));
        if (contact == null) {
            return notFound();
        }
        return Reply.result(inmateJson(state, contact, null));
    }

    /**
     * Whether the account may write to an inmate: ACTIVE, or INACTIVE with the reason (a blocked
     * contact, a facility without eMessaging).
     */
    private Reply verifyInmate(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        String facilityId = call.value("facilityId");
        String inmateId = call.value("inmateId");
        if (inmate(state, facilityId, inmateId) == null) {
            return Reply.error(NOT_FOUND, "This inmate was not found at the facility.");
        }
        Contact contact = contact(state, product.accountId, facilityId, inmateId);
        String refusal = contact != null && contact.blocked ? "You have blocked this contact."
                : refusal(state, facilityId, inmateId);
        return Reply.result(refusal == null ? "ACTIVE" : "INACTIVE").put("message", refusal);
    }

    private Reply addInmate(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        String facilityId = call.value("facilityId");
        String inmateId = call.value("inmateId");
        if (inmate(state, facilityId, inmateId) == null) {
            return Reply.error(NOT_FOUND, "This inmate was not found at the facility.");
        }
        if (contact(state, product.accountId, facilityId, inmateId) != null) {
            return Reply.error(ALREADY_CONTACT, "This inmate is already one of your contacts.");
        }
        String refusal = refusal(state, facilityId, inmateId);
        if (refusal != null) {
            return Reply.error(NOT_OFFERED, refusal);
        }
        addContact(state, product.accountId, facilityId, inmateId);
        return Reply.ok();
    }

    private Reply block(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Contact contact = product == null ? null : contact(state, product.accountId, call.value("facilityId"),
                call.value("inmateId"));
        if (contact == null) {
            return notFound();
        }
        contact.blocked = "Yes".equalsIgnoreCase(call.value("blockStatus"));
        return Reply.ok();
    }

    // ------------------------------------------------------
    // Stamps

    private Reply packages(Call call) {
        State state = call.state();
        String facilityId = call.value("facilityId");
        State.Facility facility = state.facility(facilityId);
        if (own(call, call.value("accountId")) == null || facility == null || !facility.offers("EMESSAGE", null)) {
            return notFound();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Package stampPackage : state.packages) {
            if ("EMESSAGE".equals(stampPackage.product)
                    && (stampPackage.siteId == null || stampPackage.siteId.equalsIgnoreCase(facility.siteId))) {
                list.add(packageJson(stampPackage));
            }
        }
        return Reply.resultList(list);
    }

    /**
     * EMESSAGE_STAMP_PURCHASE (EmPaymentRequest): a stamp package of the facility paid by card
     * through the billing helper; once approved the package's stamps go to the facility's balance
     * and the ledger.
     */
    private Reply purchase(Call call) throws Exception {
        State state = call.state();
        JsonObject payment = call.body().has("paymentRequest")
                ? call.body().getAsJsonObject("paymentRequest") : new JsonObject();
        String accountId = text(payment, "accountId");
        State.Product product = own(call, accountId);
        State.Facility facility = state.facility(call.value("facilityId"));
        State.Package stampPackage = stampPackage(state, call.longValue("packageId"), facility);
        if (product == null || stampPackage == null) {
            return Reply.error(NOT_FOUND, "This stamp package is not offered at the facility.");
        }
        BillingApi.Charge charge = new BillingApi.Charge();
        charge.product = "EMESSAGE";
        charge.accountId = String.valueOf(product.accountId);
        BillingApi.readPayment(charge, payment);
        charge.useCardOnFile = Boolean.parseBoolean(text(payment, "useCardOnFile"));
        charge.saveCard = Boolean.parseBoolean(text(payment, "createUpdatePaymentInfo"));
        charge.amount = stampPackage.price;
        charge.fee = parse(text(payment, "feeAmount"));
        charge.tax = parse(text(payment, "salesTaxAmount"));
        charge.paymentSource = text(payment, "paymentSource");
        charge.verbiageReferenceCode = call.value("verbiageReferenceCode");
        return BillingApi.pay(call, charge, (c, transaction) -> {
            balance(state, product.accountId, facility.siteId).stamps += stampPackage.units;
            ledger(state, product.accountId, "Purchase", facility.siteId, null, stampPackage.units);
            return Reply.result(transaction.paymentPostId);
        });
    }

    /**
     * Gives stamps of the facility's balance to a contact there, within the contact's weekly
     * limit.
     */
    private Reply transfer(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Contact contact = product == null ? null : contact(state, product.accountId, call.value("facilityId"),
                call.value("inmateId"));
        int stamps = (int) call.longValue("stamps");
        if (contact == null) {
            return notFound();
        }
        if (stamps <= 0) {
            return Reply.error(NOT_FOUND, "Enter the number of stamps to transfer.");
        }
        if (stamps(state, product.accountId, contact.facilityId) < stamps) {
            return Reply.error(NOT_ENOUGH_STAMPS, "You do not have enough stamps to transfer.");
        }
        int allowed = allowedTransfer(state, contact);
        if (allowed >= 0 && stamps > allowed) {
            return Reply.error(OVER_WEEKLY_LIMIT, String.format(Locale.ENGLISH,
                    "You can transfer no more than %d more stamps this week to this contact.", allowed));
        }
        balance(state, product.accountId, contact.facilityId).stamps -= stamps;
        Transfer record = new Transfer();
        record.time = System.currentTimeMillis();
        record.stamps = stamps;
        contact.transfers.add(record);
        ledger(state, product.accountId, "Transfer", contact.facilityId, contact.inmateId, stamps);
        return Reply.ok();
    }

    /**
     * The ledger, newest first.
     */
    private Reply history(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (StampEntry entry : em(state).history) {
            if (entry.accountId == product.accountId) {
                State.Inmate inmate = inmate(state, entry.facilityId, entry.inmateId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("activityDate", entry.activityDate);
                row.put("activityType", entry.activityType);
                row.put("facilityName", facilityName(state, entry.facilityId));
                row.put("firstName", inmate != null ? inmate.firstName : "");
                row.put("lastName", inmate != null ? inmate.lastName : "");
                row.put("stampAmount", entry.stampAmount);
                list.add(0, row);
            }
        }
        return Reply.resultList(list);
    }

    // ------------------------------------------------------
    // Messages and the draft

    /**
     * The message headers of a folder (INBOX or SENT), newest first, a page at a time.
     */
    private Reply headers(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        String folder = call.value("messageType");
        List<Message> messages = new ArrayList<>();
        for (Message message : em(state).messages) {
            if (message.accountId == product.accountId && message.folder.equalsIgnoreCase(folder)) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingLong((Message message) -> message.messageId).reversed());
        int page = Math.max(1, (int) call.longValue("page"));
        int count = call.longValue("count") > 0 ? (int) call.longValue("count") : 25;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * count; i < messages.size() && i < page * count; i++) {
            list.add(header(state, call.account(), messages.get(i)));
        }
        return Reply.resultList(list).put("currentPage", page).put("recordCount", list.size())
                .put("totalRecords", messages.size());
    }

    /**
     * A message of the caller with its body and attachments; reading it marks it read.
     */
    private Reply message(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Message message = product == null ? null : message(state, product.accountId, call.longValue("messageId"));
        if (message == null || DRAFT.equals(message.folder)) {
            return notFound();
        }
        message.read = true;
        return Reply.result(messageJson(state, call.account(), message));
    }

    private Reply deleteMessage(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Message message = product == null ? null : message(state, product.accountId, call.longValue("messageId"));
        if (message == null || DRAFT.equals(message.folder)) {
            return notFound();
        }
        em(state).messages.remove(message);
        return Reply.ok();
    }

    /**
     * Creates the account's one draft or replaces its text and contact; its attachments stay.
     * The result is the draft's message id.
     */
    private Reply saveDraft(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Contact contact = product == null ? null : contact(state, product.accountId, call.longValue("myInmateId"));
        if (contact == null) {
            return notFound();
        }
        Message draft = draft(state, product.accountId);
        if (draft == null) {
            draft = new Message();
            draft.messageId = state.nextId();
            draft.accountId = product.accountId;
            draft.folder = DRAFT;
            em(state).messages.add(draft);
        }
        draft.myInmateId = contact.myInmateId;
        draft.subject = call.text("subject");
        draft.body = call.text("message");
        draft.prePaidReply = call.boolValue("prePaidReply");
        draft.date = now();
        return Reply.result(String.valueOf(draft.messageId));
    }

    /**
     * The account's draft with its contact, or no result when there is none.
     */
    private Reply draft(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        Message draft = draft(state, product.accountId);
        if (draft == null) {
            return Reply.ok();
        }
        Map<String, Object> result = messageJson(state, call.account(), draft);
        Contact contact = contact(state, product.accountId, draft.myInmateId);
        result.put("inmate", contact != null ? inmateJson(state, contact, null) : null);
        return Reply.result(result);
    }

    private Reply deleteDraft(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        Message draft = draft(state, product.accountId);
        if (draft != null) {
            em(state).messages.remove(draft);
        }
        return Reply.ok();
    }

    /**
     * Adds a photo (base64 JPEG) or an eCard to the caller's draft, as far as the facility of the
     * draft's contact takes them: photos and eCards each only where enabled, and no more than
     * inboundMaxAttachments in all.
     */
    private Reply addAttachment(Call call) {
        State state = call.state();
        Message draft = ownDraft(call, call.longValue("draftId"));
        if (draft == null) {
            return notFound();
        }
        Contact contact = contact(state, draft.accountId, draft.myInmateId);
        Site site = site(state, contact.facilityId);
        if (draft.attachments.size() >= site.inboundMaxAttachments) {
            return Reply.error(TOO_MANY_ATTACHMENTS, String.format(Locale.ENGLISH,
                    "This facility allows %d attachments per message.", site.inboundMaxAttachments));
        }
        Attachment attachment = new Attachment();
        attachment.attachmentId = state.nextId();
        attachment.fileType = call.value("fileType");
        if (ECARD.equalsIgnoreCase(attachment.fileType)) {
            Ecard ecard = ecard(state, call.longValue("eCardId"));
            if (!site.inboundECardEnabled) {
                return Reply.error(NOT_OFFERED, "This facility does not accept eCards.");
            }
            if (ecard == null || !ecard.checksum.equals(call.value("checksum"))) {
                return notFound();
            }
            attachment.eCardId = ecard.eCardId;
            attachment.fileName = ecard.fileName;
        } else {
            if (!site.inboundPhotoEnabled) {
                return Reply.error(NOT_OFFERED, "This facility does not accept photos.");
            }
            byte[] bytes = decode(call.value("base64FileData"));
            if (bytes == null || bytes.length == 0) {
                return Reply.error(NOT_OFFERED, "The photo could not be read.");
            }
            attachment.fileType = IMAGE;
            attachment.fileName = call.value("fileName");
            attachment.data = call.value("base64FileData");
        }
        draft.attachments.add(attachment);
        return Reply.ok();
    }

    private Reply removeAttachment(Call call) {
        Message draft = ownDraft(call, call.longValue("draftId"));
        if (draft == null || !draft.attachments.removeIf(a -> a.attachmentId == call.longValue("attachmentId"))) {
            return notFound();
        }
        return Reply.ok();
    }

    private Reply attachment(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        long attachmentId = call.longValue("attachmentId");
        if (product != null) {
            for (Message message : em(state).messages) {
                for (Attachment attachment : message.attachments) {
                    if (message.accountId == product.accountId && attachment.attachmentId == attachmentId) {
                        Map<String, Object> result = new LinkedHashMap<>();
                        result.put("base64FileData", attachment.data);
                        result.put("contentType", ECARD.equals(attachment.fileType) ? "image/png" : "image/jpeg");
                        result.put("fileName", attachment.fileName);
                        return Reply.result(result);
                    }
                }
            }
        }
        return notFound();
    }

    /**
     * EMESSAGE_VERIFY_MESSAGE answers the stamps the message would cost; EMESSAGE_SEND_MESSAGE
     * takes them from the facility's balance, files the message as SENT with the draft's
     * attachments and drops the draft.
     */
    private Reply send(Call call, boolean send) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Contact contact = product == null ? null : contact(state, product.accountId, call.longValue("myInmateId"));
        if (contact == null) {
            return notFound();
        }
        String refusal = contact.blocked ? "You have blocked this contact."
                : refusal(state, contact.facilityId, contact.inmateId);
        if (refusal != null) {
            return Reply.error(NOT_OFFERED, refusal);
        }
        Site site = site(state, contact.facilityId);
        String body = call.text("message") == null ? "" : call.text("message");
        if (body.length() > site.inboundCharacterLimit) {
            return Reply.error(TOO_LONG, String.format(Locale.ENGLISH,
                    "Messages to this facility can have up to %d characters.", site.inboundCharacterLimit));
        }
        Message draft = draft(state, product.accountId);
        List<Attachment> attachments = draft != null ? draft.attachments : new ArrayList<>();
        boolean prePaidReply = call.boolValue("prePaidReply") && site.prepaidReplyEnabled;
        int cost = site.messageStampCost + attachments.size() * site.attachmentStampCost
                + (prePaidReply ? site.prepaidStampCost : 0);
        if (cost > stamps(state, product.accountId, contact.facilityId)) {
            return Reply.error(NOT_ENOUGH_STAMPS, "You do not have enough stamps to send this message.");
        }
        if (!send) {
            return Reply.result(String.valueOf(cost));
        }
        balance(state, product.accountId, contact.facilityId).stamps -= cost;
        Message message = new Message();
        message.messageId = state.nextId();
        message.accountId = product.accountId;
        message.folder = SENT;
        message.myInmateId = contact.myInmateId;
        message.subject = call.text("subject");
        message.body = body;
        message.prePaidReply = prePaidReply;
        message.read = true;
        message.stampsUsed = cost;
        message.date = now();
        message.attachments.addAll(attachments);
        em(state).messages.add(message);
        if (draft != null) {
            em(state).messages.remove(draft);
        }
        return Reply.ok();
    }

    // ------------------------------------------------------
    // eCards, Snap&Send, videograms

    private Reply ecardCategories(Call call) {
        if (!site(call.state(), call.value("facilityId")).inboundECardEnabled) {
            return Reply.resultList(new ArrayList<>());
        }
        return Reply.resultList(em(call.state()).ecardCategories);
    }

    private Reply ecards(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ecard ecard : em(call.state()).ecards) {
            if (ecard.categoryId == call.longValue("categoryId")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("categoryId", ecard.categoryId);
                row.put("eCardId", ecard.eCardId);
                row.put("fileName", ecard.fileName);
                row.put("checksum", ecard.checksum);
                row.put("thumbnail", FILES + "ecard/" + ecard.fileName);
                row.put("url", FILES + "ecard/" + ecard.fileName);
                list.add(row);
            }
        }
        return Reply.resultList(list);
    }

    private Reply sendSnap(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Contact contact = product == null ? null : contact(state, product.accountId, call.longValue("myInmateId"));
        if (contact == null) {
            return notFound();
        }
        Site site = site(state, contact.facilityId);
        if (!site.snapSendEnabled || contact.blocked) {
            return Reply.error(NOT_OFFERED, "Snap&Send is not available for this contact.");
        }
        byte[] bytes = decode(call.value("fileData"));
        if (bytes == null || bytes.length == 0) {
            return Reply.error(NOT_OFFERED, "The photo could not be read.");
        }
        return sendFile(state, product, contact, SNAP, site.snapSendStampCost, call.value("fileName"),
                call.value("fileData"));
    }

    /**
     * A videogram to a contact whose facility takes them, no larger than the server constant
     * videoGramSizeLimitMB.
     */
    private Reply sendVideogram(Call call) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        Contact contact = product == null ? null : contact(state, product.accountId, call.value("facilityId"),
                call.value("inmateId"));
        if (contact == null) {
            return notFound();
        }
        Site site = site(state, contact.facilityId);
        if (!site.videogramEnabled || contact.blocked) {
            return Reply.error(NOT_OFFERED, "Videograms are not available for this contact.");
        }
        byte[] bytes = decode(call.value("base64FileData"));
        long limit = state.constants.has("videoGramSizeLimitMB")
                ? state.constants.get("videoGramSizeLimitMB").getAsLong() * 1024 * 1024 : Long.MAX_VALUE;
        if (bytes == null || bytes.length == 0) {
            return Reply.error(NOT_OFFERED, "The video could not be read.");
        }
        if (bytes.length > limit) {
            return Reply.error(TOO_LONG, "The video is too large to send.");
        }
        return sendFile(state, product, contact, VIDEOGRAM, site.inboundVideogramStampCost, "videogram.mp4",
                call.value("base64FileData"));
    }

    private Reply sendFile(State state, State.Product product, Contact contact, String folder, int cost,
                           String fileName, String data) {
        if (cost > stamps(state, product.accountId, contact.facilityId)) {
            return Reply.error(NOT_ENOUGH_STAMPS, "You do not have enough stamps to send this.");
        }
        balance(state, product.accountId, contact.facilityId).stamps -= cost;
        Message message = new Message();
        message.messageId = state.nextId();
        message.accountId = product.accountId;
        message.folder = folder;
        message.myInmateId = contact.myInmateId;
        message.stampsUsed = cost;
        message.read = true;
        message.date = now();
        Attachment attachment = new Attachment();
        attachment.attachmentId = state.nextId();
        attachment.fileType = VIDEOGRAM.equals(folder) ? VIDEOGRAM : IMAGE;
        attachment.fileName = fileName;
        attachment.data = data;
        message.attachments.add(attachment);
        em(state).messages.add(message);
        return Reply.ok();
    }

    /**
     * The photos (SnsHistory) or videograms (VideogramHistory) the account sent, newest first.
     */
    private Reply sentFiles(Call call, String folder) {
        State state = call.state();
        State.Product product = own(call, call.value("accountId"));
        if (product == null) {
            return notFound();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message message : em(state).messages) {
            if (message.accountId != product.accountId || !folder.equals(message.folder)) {
                continue;
            }
            Map<String, Object> row = header(state, call.account(), message);
            Attachment attachment = message.attachments.get(0);
            row.put("attachmentId", attachment.attachmentId);
            row.put("stampsUsed", message.stampsUsed);
            row.put("isReadByUser", true);
            row.put("isReadByInmate", false);
            if (VIDEOGRAM.equals(folder)) {
                row.put("videogramUrl", FILES + attachment.attachmentId + ".mp4");
                row.put("videogramWithSeekUrl", FILES + attachment.attachmentId + ".mp4");
                row.put("videogramThumbnailUrl", FILES + attachment.attachmentId + ".jpg");
            } else {
                row.put("myInmateId", message.myInmateId);
                row.put("fileName", attachment.fileName);
                row.put("url", FILES + attachment.attachmentId + ".jpg");
            }
            list.add(0, row);
        }
        return Reply.resultList(list);
    }

    // ------------------------------------------------------
    // Rules and JSON

    /**
     * Why the account cannot write to this inmate, or null: the inmate must be on the facility's
     * roster and the facility must offer eMessaging and take messages.
     */
    private static String refusal(State state, String facilityId, String inmateId) {
        State.Facility facility = state.facility(facilityId);
        if (facility == null || inmate(state, facilityId, inmateId) == null) {
            return "This inmate was not found at the facility.";
        }
        if (!facility.offers("EMESSAGE", null) || !site(state, facility.siteId).inboundEnabled) {
            return facility.siteName + " does not accept messages.";
        }
        return null;
    }

    /**
     * The stamps the contact may still be given this week, or -1 without a weekly limit.
     */
    private static int allowedTransfer(State state, Contact contact) {
        Site site = site(state, contact.facilityId);
        if (site.weeklyTransferLimit < 0) {
            return -1;
        }
        int given = 0;
        for (Transfer transfer : contact.transfers) {
            if (transfer.time > System.currentTimeMillis() - WEEK_MS) {
                given += transfer.stamps;
            }
        }
        return Math.max(0, site.weeklyTransferLimit - given);
    }

    /**
     * A contact as the client's EmInmate; statusCode 0 when it can be chosen for the list asked
     * (requestType), otherwise why not in message.
     */
    private static Map<String, Object> inmateJson(State state, Contact contact, String requestType) {
        State.Inmate inmate = inmate(state, contact.facilityId, contact.inmateId);
        Site site = site(state, contact.facilityId);
        String refusal = refusal(state, contact.facilityId, contact.inmateId);
        int statusCode = 0;
        if (contact.blocked) {
            statusCode = STATUS_BLOCKED;
            refusal = "You have blocked this contact.";
        } else if (refusal == null && "snapAndSend".equals(requestType) && !site.snapSendEnabled) {
            refusal = "Snap&Send is not available at " + facilityName(state, contact.facilityId) + ".";
        } else if (refusal == null && "videoGram".equals(requestType) && !site.videogramEnabled) {
            refusal = "Videograms are not available at " + facilityName(state, contact.facilityId) + ".";
        }
        if (refusal != null && statusCode == 0) {
            statusCode = STATUS_NOT_OFFERED;
        }
        Map<String, Object> siteJson = new LinkedHashMap<>();
        siteJson.put("siteId", contact.facilityId);
        siteJson.put("inboundEnabled", site.inboundEnabled);
        siteJson.put("inboundPhotoEnabled", site.inboundPhotoEnabled);
        siteJson.put("inboundECardEnabled", site.inboundECardEnabled);
        siteJson.put("inboundVideogramStampCost", site.inboundVideogramStampCost);
        siteJson.put("snapSendEnabled", site.snapSendEnabled);
        siteJson.put("snapSendStampCost", site.snapSendStampCost);
        siteJson.put("inboundCharacterLimit", site.inboundCharacterLimit);
        siteJson.put("inboundMaxAttachments", site.inboundMaxAttachments);
        siteJson.put("attachmentStampCost", site.attachmentStampCost);
        siteJson.put("messageStampCost", site.messageStampCost);
        siteJson.put("prepaidReplyEnabled", site.prepaidReplyEnabled);
        siteJson.put("prepaidStampCost", site.prepaidStampCost);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("inmateId", contact.inmateId);
        json.put("firstName", inmate != null ? inmate.firstName : null);
        json.put("lastName", inmate != null ? inmate.lastName : null);
        json.put("facilityId", contact.facilityId);
        json.put("facilityName", facilityName(state, contact.facilityId));
        json.put("siteId", contact.facilityId);
        json.put("siteName", facilityName(state, contact.facilityId));
        json.put("site", siteJson);
        json.put("myInmateId", contact.myInmateId);
        json.put("blocked", contact.blocked);
        json.put("active", refusal == null);
        json.put("allowedTransferStampCount", allowedTransfer(state, contact));
        json.put("availableStamps", stamps(state, contact.accountId, contact.facilityId));
        json.put("message", refusal != null ? refusal : "");
        json.put("statusCode", statusCode);
        return json;
    }

    /**
     * The client's EmMessageHeader: from the inmate to the account holder in the inbox, the other
     * way round elsewhere.
     */
    private static Map<String, Object> header(State state, State.Account account, Message message) {
        Contact contact = contact(state, message.accountId, message.myInmateId);
        State.Inmate inmate = contact == null ? null : inmate(state, contact.facilityId, contact.inmateId);
        String inmateName = inmate == null ? "" : inmate.firstName + " " + inmate.lastName;
        String accountName = account.firstName + " " + account.lastName;
        boolean inbound = INBOX.equals(message.folder);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("messageId", message.messageId);
        json.put("conversationId", message.messageId);
        json.put("subject", message.subject);
        json.put("fromName", inbound ? inmateName : accountName);
        json.put("recipientName", inbound ? accountName : inmateName);
        json.put("inmateId", contact != null ? contact.inmateId : null);
        json.put("siteId", contact != null ? contact.facilityId : null);
        json.put("messageDate", message.date);
        json.put("messageDateUTC", message.date);
        json.put("hasAttachment", !message.attachments.isEmpty());
        json.put("read", message.read);
        json.put("released", true);
        json.put("prePaidReply", message.prePaidReply);
        json.put("prePaidReplyUsed", false);
        json.put("creditAvailable", message.prePaidReply && inbound);
        return json;
    }

    private static Map<String, Object> messageJson(State state, State.Account account, Message message) {
        List<Map<String, Object>> attachments = new ArrayList<>();
        for (Attachment attachment : message.attachments) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("attachmentId", attachment.attachmentId);
            json.put("ecard", ECARD.equals(attachment.fileType));
            json.put("fileName", attachment.fileName);
            json.put("fileType", attachment.fileType);
            if (VIDEOGRAM.equals(attachment.fileType)) {
                json.put("videogramWithSeekURL", FILES + attachment.attachmentId + ".mp4");
                json.put("videogramThumbnailURL", FILES + attachment.attachmentId + ".jpg");
            } else {
                json.put("url", ECARD.equals(attachment.fileType) ? FILES + "ecard/" + attachment.fileName
                        : FILES + attachment.attachmentId + ".jpg");
            }
            attachments.add(json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("messageHeader", header(state, account, message));
        json.put("messageBody", message.body);
        json.put("attachments", attachments);
        return json;
    }

    private static Map<String, Object> packageJson(State.Package stampPackage) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("packageId", stampPackage.packageId);
        json.put("stamps", stampPackage.units);
        json.put("price", stampPackage.price);
        json.put("description", stampPackage.description);
        return json;
    }

    // ------------------------------------------------------
    // Look-ups

    /**
     * The caller's eMessage account with this id, or null.
     */
    private static State.Product own(Call call, String accountId) {
        State.Product product = call.account().product("EMESSAGE");
        return product != null && String.valueOf(product.accountId).equals(accountId) ? product : null;
    }

    private static Message ownDraft(Call call, long draftId) {
        State.Product product = call.account().product("EMESSAGE");
        Message draft = product == null ? null : draft(call.state(), product.accountId);
        return draft != null && draft.messageId == draftId ? draft : null;
    }

    private static Contact contact(State state, long accountId, String facilityId, String inmateId) {
        for (Contact contact : em(state).contacts) {
            if (contact.accountId == accountId && contact.facilityId.equalsIgnoreCase(facilityId)
                    && contact.inmateId.equalsIgnoreCase(inmateId)) {
                return contact;
            }
        }
        return null;
    }

    private static Contact contact(State state, long accountId, long myInmateId) {
        for (Contact contact : em(state).contacts) {
            if (contact.accountId == accountId && contact.myInmateId == myInmateId) {
                return contact;
            }
        }
        return null;
    }

    private static void addContact(State state, long accountId, String facilityId, String inmateId) {
        Contact contact = new Contact();
        contact.accountId = accountId;
        contact.myInmateId = state.nextId();
        contact.facilityId = state.facility(facilityId).siteId;
        contact.inmateId = inmate(state, facilityId, inmateId).jid;
        em(state).contacts.add(contact);
    }

    private static State.Inmate inmate(State state, String facilityId, String inmateId) {
        State.Facility facility = state.facility(facilityId);
        for (State.Inmate inmate : state.inmates) {
            if (facility != null && facility.siteId.equals(inmate.siteId) && inmate.jid.equalsIgnoreCase(inmateId)) {
                return inmate;
            }
        }
        return null;
    }

    /**
     * The eMessage settings of a facility; a facility without its own takes the defaults of
     * {@link Site}.
     */
    static Site site(State state, String facilityId) {
        State.Facility facility = state.facility(facilityId);
        for (Site site : em(state).sites) {
            if (facility != null && site.siteId.equals(facility.siteId)) {
                return site;
            }
        }
        return new Site();
    }

    /**
     * The stamps of a facility; 0 where the account never had any.
     */
    private static int stamps(State state, long accountId, String facilityId) {
        for (Balance balance : em(state).balances) {
            if (balance.accountId == accountId && balance.facilityId.equalsIgnoreCase(facilityId)) {
                return balance.stamps;
            }
        }
        return 0;
    }

    /**
     * The balance of a facility, to change it; made (with 0 stamps) where the account never had
     * one.
     */
    private static Balance balance(State state, long accountId, String facilityId) {
        for (Balance balance : em(state).balances) {
            if (balance.accountId == accountId && balance.facilityId.equalsIgnoreCase(facilityId)) {
                return balance;
            }
        }
        Balance balance = new Balance();
        balance.accountId = accountId;
        balance.facilityId = facilityId;
        em(state).balances.add(balance);
        return balance;
    }

    private static void ledger(State state, long accountId, String type, String facilityId, String inmateId,
                               int stamps) {
        StampEntry entry = new StampEntry();
        entry.accountId = accountId;
        entry.activityDate = now();
        entry.activityType = type;
        entry.facilityId = facilityId;
        entry.inmateId = inmateId;
        entry.stampAmount = stamps;
        em(state).history.add(entry);
    }

    private static Message message(State state, long accountId, long messageId) {
        for (Message message : em(state).messages) {
            if (message.accountId == accountId && message.messageId == messageId) {
                return message;
            }
        }
        return null;
    }

    private static Message draft(State state, long accountId) {
        for (Message message : em(state).messages) {
            if (message.accountId == accountId && DRAFT.equals(message.folder)) {
                return message;
            }
        }
        return null;
    }

    private static Ecard ecard(State state, long eCardId) {
        for (Ecard ecard : em(state).ecards) {
            if (ecard.eCardId == eCardId) {
                return ecard;
            }
        }
        return null;
    }

    private static State.Package stampPackage(State state, long packageId, State.Facility facility) {
        for (State.Package stampPackage : state.packages) {
            if (facility != null && facility.offers("EMESSAGE", null) && stampPackage.packageId == packageId
                    && "EMESSAGE".equals(stampPackage.product)
                    && (stampPackage.siteId == null || stampPackage.siteId.equalsIgnoreCase(facility.siteId))) {
                return stampPackage;
            }
        }
        return null;
    }

    private static String facilityName(State state, String facilityId) {
        State.Facility facility = state.facility(facilityId);
        return facility != null ? facility.siteName : facilityId;
    }

    private static byte[] decode(String base64) {
        try {
            return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Reply notFound() {
        return Reply.error(NOT_FOUND, "This item was not found on your messaging account.");
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static Emessage em(State state) {
        return state.emessage;
    }

    // ------------------------------------------------------
    // State (held by State.emessage, seeded from seed.json "emessage")

    static final String INBOX = "INBOX";
    static final String SENT = "SENT";
    static final String DRAFT = "DRAFT";
    /** Folders of the photos and videograms sent (histories only, not message lists). */
    static final String SNAP = "SNAPANDSEND";
    static final String VIDEOGRAM = "Videogram";
    static final String IMAGE = "Image";
    static final String ECARD = "eCard";

    public static class Emessage {
        public List<Site> sites = new ArrayList<>();
        public List<EcardCategory> ecardCategories = new ArrayList<>();
        public List<Ecard> ecards = new ArrayList<>();
        public List<Contact> contacts = new ArrayList<>();
        public List<Balance> balances = new ArrayList<>();
        public List<StampEntry> history = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
    }

    /**
     * The eMessage settings and prices (in stamps) of a facility; the client's EmInmate.Site plus
     * the videogram switch and the weekly transfer limit per contact (-1: none).
     */
    public static class Site {
        public String siteId;
        public boolean inboundEnabled = true;
        public boolean inboundPhotoEnabled = true;
        public boolean inboundECardEnabled = true;
        public boolean videogramEnabled = true;
        public int inboundVideogramStampCost = 3;
        public boolean snapSendEnabled = true;
        public int snapSendStampCost = 1;
        public int inboundCharacterLimit = 2000;
        public int inboundMaxAttachments = 3;
        public int attachmentStampCost = 1;
        public int messageStampCost = 1;
        public boolean prepaidReplyEnabled;
        public int prepaidStampCost = 1;
        public int weeklyTransferLimit = -1;
    }

    public static class EcardCategory {
        public long categoryId;
        public String categoryName;
    }

    public static class Ecard {
        public long eCardId;
        public long categoryId;
        public String fileName;
        public String checksum;
    }

    /**
     * An inmate the account may write to; myInmateId is the contact's own id.
     */
    public static class Contact {
        public long accountId;
        public long myInmateId;
        public String inmateId;
        public String facilityId;
        public boolean blocked;
        public List<Transfer> transfers = new ArrayList<>();
    }

    public static class Transfer {
        public long time;
        public int stamps;
    }

    public static class Balance {
        public long accountId;
        public String facilityId;
        public int stamps;
    }

    /**
     * A line of the stamp ledger: a purchase, or a transfer to a contact (inmateId).
     */
    public static class StampEntry {
        public long accountId;
        public String activityDate;
        public String activityType;
        public String facilityId;
        public String inmateId;
        public int stampAmount;
    }

    /**
     * A message of a folder: INBOX (from the contact), SENT, DRAFT, or a photo or videogram sent
     * (SNAP, VIDEOGRAM).
     */
    public static class Message {
        public long messageId;
        public long accountId;
        public String folder;
        public long myInmateId;
        public String subject;
        public String body;
        public String date;
        public boolean read;
        public boolean prePaidReply;
        public int stampsUsed;
        public List<Attachment> attachments = new ArrayList<>();
    }

    public static class Attachment {
        public long attachmentId;
        public String fileName;
        public String fileType;
        public long eCardId;
        /** The file, base64 (none for seeded attachments and eCards). */
        public String data;
    }
}
