package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.calrilor.backend.PhoneAccountsApi.notPermitted;
import static com.calrilor.backend.Router.Auth.NONE;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area B: the contact and its products, registration,
 * security questions, passwords (settings and forgot password), alerts, consent, account
 * deletion and issue reports.
 */
public class ProfileApi implements Area {
    public static final String TAG = "ProfileApi";

    private static final Gson GSON = new Gson();

    @Override
    public void register(Router router) {
        router.get("api/user/contact", SESSION, call -> contact(call, false));
        router.get("api/user/contact/products", SESSION, call -> contact(call, true));
        router.get("api/user/products/v2", SESSION, this::products);
        router.put("api/user/contact", SESSION, this::updateContact);
        router.put("api/notification/alert/promo", SESSION, this::updateAlerts);
        router.put("api/user/password", NONE, this::updatePassword);
        router.delete("api/user/contact/{contactId}", SESSION, this::deleteContact);
        router.get("api/enroll/validateEmail/{email}", NONE, this::validateEmail);
        router.post("api/user/contact", NONE, this::enroll);
        router.put("api/enroll/forgotPassword/{email}", NONE, this::forgotPassword);
        router.get("api/questions", NONE, this::questions);
        router.post("api/questions", NONE, this::saveQuestions);
        router.put("api/questions", SESSION, this::updateQuestions);
        router.get("api/questions/user/{email}", NONE, this::userQuestions);
        router.post("api/questions/validate", NONE, this::validateAnswers);
        router.post("api/user/consent", SESSION, this::consent);
        router.post("api/ufeedback/reportIssue", SESSION, this::reportIssue);
    }

    /**
     * The client's ContactInfo of an account (never its password or answers).
     */
    static JsonObject contactInfo(State state, State.Account account, boolean withProducts) {
        JsonObject info = GSON.toJsonTree(account).getAsJsonObject();
        for (String hidden : new String[] {"password", "securityAnswers", "consents", "products",
                "acceptedTermsVersion", "addressLine2"}) {
            info.remove(hidden);
        }
        info.addProperty("displayAddress2", account.addressLine2);
        State.Country country = account.isoCountryCode == null ? null : state.country(account.isoCountryCode);
        info.addProperty("countryName", country != null ? country.countryName : null);
        info.addProperty("displayPhoneNumber", displayPhone(account.dialCode, account.phoneNumber));
        State.Product videoVisit = account.product("VIDEOVISIT");
        if (videoVisit != null) {
            JsonObject detail = new JsonObject();
            detail.addProperty("accountId", videoVisit.accountId);
            detail.addProperty("accountType", "VideoVisit");
            detail.addProperty("accountStatusCd", videoVisit.accountStatusCode);
            detail.addProperty("status", videoVisit.accountStatusName);
            detail.addProperty("siteId", videoVisit.siteId);
            detail.addProperty("visitorType", videoVisit.visitorType);
            info.add("accountDetail", detail);
            info.addProperty("svvAccountId", videoVisit.accountId);
        }
        if (withProducts) {
            info.add("serviceProducts", GSON.toJsonTree(signedUp(account)));
        }
        return info;
    }

    private static List<State.Product> signedUp(State.Account account) {
        List<State.Product> list = new ArrayList<>();
        for (State.Product product : account.products) {
            if (product.accountId != 0) {
                list.add(product);
            }
        }
        return list;
    }

    private static String displayPhone(String dialCode, String phone) {
        if (phone == null) {
            return null;
        }
        if ("1".equals(dialCode) && phone.matches("\\d{10}")) {
            return "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
        }
        return (dialCode != null ? "+" + dialCode + " " : "") + phone;
    }

    /**
     * Requests about a contact name it in contactId; it must be the caller's own.
     */
    private static boolean notOwn(Call call) {
        long contactId = call.longValue("contactId");
        return contactId != 0 && contactId != call.account().contactId;
    }

    private Reply contact(Call call, boolean withProducts) {
        if (notOwn(call)) {
            return notPermitted();
        }
        return Reply.result(contactInfo(call.state(), call.account(), withProducts));
    }

    private Reply products(Call call) {
        if (notOwn(call)) {
            return notPermitted();
        }
        return Reply.resultList(signedUp(call.account()));
    }

    private Reply updateContact(Call call) {
        State state = call.state();
        State.Account account = call.account();
        if (notOwn(call)) {
            return notPermitted();
        }
        String email = call.value("emailAddress");
        State.Account holder = state.accountByEmail(email);
        if (holder != null && holder != account) {
            return Reply.error(10, "This email address is already in use.");
        }
        String passcode = call.value("passcode");
        if (passcode != null && !passcode.matches("\\d{4}")) {
            return Reply.error(400, "The PIN must be 4 digits.");
        }
        String phone = call.value("phoneNumber");
        if (phone != null && !validPhone(call.value("dialCode"), phone)) {
            return Reply.error(601, "Please enter a valid phone number.");
        }
        account.emailAddress = email != null ? email : account.emailAddress;
        account.firstName = orOld(call.value("firstName"), account.firstName);
        account.lastName = orOld(call.value("lastName"), account.lastName);
        account.address = orOld(call.value("address", "addressLine1"), account.address);
        account.addressLine2 = orOld(call.value("addressLine2"), account.addressLine2);
        account.city = orOld(call.value("city"), account.city);
        account.state = orOld(call.value("state"), account.state);
        account.postalCode = orOld(call.value("postalCode"), account.postalCode);
        account.isoCountryCode = orOld(call.value("isoCountryCode"), account.isoCountryCode);
        account.dialCode = orOld(call.value("dialCode"), account.dialCode);
        account.phoneNumber = orOld(phone, account.phoneNumber);
        account.passcode = orOld(passcode, account.passcode);
        return Reply.ok();
    }

    private static String orOld(String value, String old) {
        return value != null ? value : old;
    }

    private static boolean validPhone(String dialCode, String phone) {
        if ("1".equals(dialCode) || "52".equals(dialCode)) {
            return phone.matches("\\d{10}");
        }
        return phone.matches("\\d{7,13}");
    }

    private Reply updateAlerts(Call call) {
        if (notOwn(call)) {
            return notPermitted();
        }
        call.account().emailOptIn = call.boolValue("emailOptIn");
        return Reply.ok();
    }

    /**
     * Settings (a login session, body contactId) or forgot password (the reset session of
     * questions/validate, body emailAddress).
     */
    private Reply updatePassword(Call call) {
        State state = call.state();
        State.Session reset = call.session() == null ? Tokens.resetSessionOf(call) : null;
        if (call.session() == null && reset == null) {
            return Reply.unauthorized();
        }
        State.Account account = reset != null ? state.accountById(reset.contactId) : call.account();
        String email = call.value("emailAddress");
        if ((reset == null && notOwn(call)) || (email != null && !email.equalsIgnoreCase(account.emailAddress))) {
            return notPermitted();
        }
        String password = call.text("newPassword");
        if (password == null || password.isEmpty()) {
            return Reply.error(400, "Please enter a new password.");
        }
        if (!password.equals(call.text("confirmPassword"))) {
            return Reply.error(400, "The passwords do not match.");
        }
        account.password = password;
        if (reset != null) {
            Tokens.endAll(state, account.contactId);
        }
        return Reply.ok();
    }

    private Reply deleteContact(Call call) {
        State.Account account = call.account();
        if (call.longValue("contactId") != account.contactId) {
            return notPermitted();
        }
        call.state().accounts.remove(account);
        Tokens.endAll(call.state(), account.contactId);
        return Reply.ok();
    }

    /**
     * errorCode 0: the email is free; 10: an account uses it.
     */
    private Reply validateEmail(Call call) {
        String email = call.value("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(20, "Please enter a valid email address.");
        }
        if (call.state().accountByEmail(email) != null) {
            return Reply.error(10, "An account with this email address already exists.");
        }
        return Reply.ok();
    }

    /**
     * Creates an account. errorCode 900: the email is taken; 601: invalid phone; 600: the phone
     * belongs to another account; 700: an account with the same name and postal code exists
     * (existingCRMEmail hints at its email); 603: the address belongs to another account.
     */
    private Reply enroll(Call call) {
        State state = call.state();
        String email = call.value("emailAddress");
        String password = call.text("password");
        String firstName = call.value("firstName");
        String lastName = call.value("lastName");
        String dialCode = call.value("dialCode");
        String phone = call.value("phoneNumber");
        String address = call.value("addressLine1", "address");
        String postalCode = call.value("postalCode");
        if (email == null || password == null || password.isEmpty() || firstName == null || lastName == null
                || phone == null) {
            return Reply.error(400, "Please fill in every required field.");
        }
        if (state.accountByEmail(email) != null) {
            return Reply.error(900, "An account with this email address already exists.");
        }
        if (!validPhone(dialCode, phone)) {
            return Reply.error(601, "Please enter a valid phone number.");
        }
        for (State.Account other : state.accounts) {
            if (phone.equals(other.phoneNumber) && String.valueOf(dialCode).equals(String.valueOf(other.dialCode))) {
                return Reply.error(600, "This phone number is already in use.");
            }
            boolean samePostalCode = postalCode != null && postalCode.equalsIgnoreCase(other.postalCode);
            if (samePostalCode && firstName.equalsIgnoreCase(other.firstName) && lastName.equalsIgnoreCase(other.lastName)) {
                return Reply.error(700, "An account already exists for this person.")
                        .put("existingCRMEmail", maskEmail(other.emailAddress));
            }
            if (samePostalCode && address != null && address.equalsIgnoreCase(other.address)) {
                return Reply.error(603, "This address is already in use.");
            }
        }
        State.Account account = new State.Account();
        account.contactId = state.nextId();
        account.emailAddress = email;
        account.password = password;
        account.firstName = firstName;
        account.lastName = lastName;
        account.address = address;
        account.addressLine2 = call.value("addressLine2");
        account.city = call.value("city");
        account.state = call.value("state");
        account.postalCode = postalCode;
        account.isoCountryCode = call.value("isoCountryCode");
        account.dialCode = dialCode;
        account.phoneNumber = phone;
        account.passcode = call.value("passcode");
        account.emailOptIn = true;
        State.Content terms = state.content(ContentApi.GENERAL_TERMS);
        account.acceptedTermsVersion = terms != null ? terms.version : null;
        state.accounts.add(account);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("contactId", account.contactId);
        result.put("emailAddress", account.emailAddress);
        return Reply.result(result);
    }

    /**
     * "jane.doe@x.test" gives "ja******@x.test".
     */
    private static String maskEmail(String email) {
        int at = email.indexOf('@');
        String shown = email.substring(0, Math.min(2, Math.max(at, 0)));
        return shown + "*".repeat(Math.max(at - shown.length(), 0)) + email.substring(Math.max(at, 0));
    }

    /**
     * The legacy reset: mails a reset link (kept in the state's outbox).
     */
    private Reply forgotPassword(Call call) {
        State state = call.state();
        State.Account account = state.accountByEmail(call.value("email"));
        if (account == null) {
            return Reply.error(404, "We could not find an account with that email address.");
        }
        State.Mail mail = new State.Mail();
        mail.to = account.emailAddress;
        mail.subject = "Reset your password";
        mail.body = "Open http://" + BackendServer.HOST + ":" + BackendServer.PORT + "/reset-password?contact="
                + account.contactId + " to choose a new password.";
        state.outbox.add(mail);
        return Reply.ok();
    }

    private Reply questions(Call call) {
        return Reply.resultList(call.state().securityQuestions);
    }

    /**
     * First questions of an account (registration): allowed while it has none, or for its own
     * session.
     */
    private Reply saveQuestions(Call call) {
        State.Account account = call.state().accountByEmail(call.value("emailAddress"));
        if (account == null) {
            return Reply.error(404, "We could not find an account with that email address.");
        }
        State.Account caller = call.account();
        if (!account.securityAnswers.isEmpty() && caller != account) {
            return notPermitted();
        }
        return storeAnswers(call, account);
    }

    private Reply updateQuestions(Call call) {
        String email = call.value("emailAddress");
        if (email != null && !email.equalsIgnoreCase(call.account().emailAddress)) {
            return notPermitted();
        }
        return storeAnswers(call, call.account());
    }

    /**
     * Keeps three answered questions, one of each set.
     */
    private Reply storeAnswers(Call call, State.Account account) {
        List<State.Answer> answers = new ArrayList<>();
        Set<Long> sets = new HashSet<>();
        for (JsonObject entry : questionsList(call)) {
            State.SecurityQuestion question = question(call.state(), entry);
            String answer = entry.has("answer") && !entry.get("answer").isJsonNull() ? entry.get("answer").getAsString() : "";
            if (question == null || answer.trim().isEmpty() || !sets.add(question.setId)) {
                return Reply.error(400, "Please choose and answer one question of each set.");
            }
            State.Answer stored = new State.Answer();
            stored.questionId = question.questionId;
            stored.setId = question.setId;
            stored.answer = answer.trim();
            answers.add(stored);
        }
        if (answers.size() != 3) {
            return Reply.error(400, "Please choose and answer three security questions.");
        }
        answers.sort(Comparator.comparingLong(answer -> answer.setId));
        account.securityAnswers = answers;
        return Reply.ok();
    }

    private static List<JsonObject> questionsList(Call call) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement element = call.body().get("questionsList");
        if (element != null && element.isJsonArray()) {
            for (JsonElement entry : (JsonArray) element) {
                if (entry.isJsonObject()) {
                    list.add(entry.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static State.SecurityQuestion question(State state, JsonObject entry) {
        long questionId = entry.has("questionId") ? entry.get("questionId").getAsLong() : 0;
        for (State.SecurityQuestion question : state.securityQuestions) {
            if (question.questionId == questionId) {
                return question;
            }
        }
        return null;
    }

    /**
     * The questions an account chose, without answers; an empty list when it chose none.
     */
    private Reply userQuestions(Call call) {
        State state = call.state();
        State.Account account = state.accountByEmail(call.value("email"));
        if (account == null) {
            return Reply.error(404, "We could not find an account with that email address.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Answer answer : account.securityAnswers) {
            for (State.SecurityQuestion question : state.securityQuestions) {
                if (question.questionId == answer.questionId) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("questionId", question.questionId);
                    entry.put("existingQuestionId", question.questionId);
                    entry.put("setId", question.setId);
                    entry.put("question", question.question);
                    list.add(entry);
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("emailAddress", account.emailAddress);
        result.put("questionsList", list);
        return Reply.result(result);
    }

    /**
     * Forgot password: right answers (trimmed, any case) give a reset session in the token
     * headers, which lets user/password set a new password; wrong ones give errorCode 400.
     */
    private Reply validateAnswers(Call call) {
        State state = call.state();
        State.Account account = state.accountByEmail(call.value("emailAddress"));
        if (account == null || account.securityAnswers.isEmpty()) {
            return Reply.error(404, "We could not find security questions for that email address.");
        }
        for (State.Answer stored : account.securityAnswers) {
            boolean matched = false;
            for (JsonObject entry : questionsList(call)) {
                String answer = entry.has("answer") && !entry.get("answer").isJsonNull() ? entry.get("answer").getAsString() : "";
                if (entry.has("questionId") && entry.get("questionId").getAsLong() == stored.questionId
                        && answer.trim().equalsIgnoreCase(stored.answer)) {
                    matched = true;
                }
            }
            if (!matched) {
                return Reply.error(400, "The answers you entered do not match our records.");
            }
        }
        State.Session session = Tokens.reset(state, account);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("emailAddress", account.emailAddress);
        result.put("tokenId", session.tokenId);
        result.put("tokentimestamp", String.valueOf(session.issuedAt));
        result.put("tokenexpirationtimestamp", String.valueOf(session.expiresAt));
        return Tokens.withHeaders(Reply.result(result), session);
    }

    /**
     * Records an accepted consent; the general terms one also ends the login's request for it. A
     * consent naming no template is the photo consent of video visits.
     */
    private Reply consent(Call call) {
        State.Account account = call.account();
        if (notOwn(call)) {
            return notPermitted();
        }
        State.Consent consent = new State.Consent();
        consent.productType = call.value("productType");
        consent.templateName = call.value("templateName");
        consent.version = call.value("version");
        consent.acceptedDateTime = call.value("acceptedDateTime");
        consent.timeZone = call.value("timeZone");
        account.consents.add(consent);
        if (ContentApi.GENERAL_TERMS.equals(consent.templateName)) {
            State.Content terms = call.state().content(ContentApi.GENERAL_TERMS);
            account.acceptedTermsVersion = consent.version != null ? consent.version : terms.version;
        }
        return Reply.ok();
    }

    private Reply reportIssue(Call call) {
        String description = call.value("techIssueDesc");
        if (description == null) {
            return Reply.error(400, "Please describe the issue.");
        }
        State.Feedback feedback = new State.Feedback();
        feedback.contactId = call.account().contactId;
        feedback.techIssueDesc = description;
        feedback.timeZone = call.value("timeZone");
        call.state().feedback.add(feedback);
        return Reply.ok();
    }
}
