package com.calrilor.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calrilor.backend.PhoneAccountsApi.notPermitted;
import static com.calrilor.backend.PhoneAccountsApi.text;
import static com.calrilor.backend.Router.Auth.SESSION;

/**
 * Stand-in for the company's backend, area D: the billing every product shares. Cards on file per
 * product account (user/paymentinfo, pay/paymentInfo), fees, payment limits and sales tax
 * (payment/minmaxfeewithSalesTax, payment/calrilorDebitFee, payment/svv/calculate), the
 * card-on-file agreement (payment/agreement, payment/saveAgreement) and the generic product payment
 * pay/phone.
 * <p>
 * Every pay/* endpoint charges through {@link #pay}: it checks the card, asks the
 * {@link PaymentProcessor} (declining unless a test set another) for amount + fee + tax, and on
 * approval records a {@link Transaction}, keeps the card when asked and lets the product's area
 * credit its product in an {@link Approval}. A decline answers errorCode {@link #DECLINED} with
 * the processor's message, which the payment screens show.
 */
public class BillingApi implements Area {
    public static final String TAG = "BillingApi";
    /** errorCode: the card number, expiry or security code is not valid. */
    public static final int CARD_INVALID = 301;
    /** errorCode: the processor declined the card. */
    public static final int DECLINED = 302;
    /** errorCode: a payment with the card on file, but the account has none. */
    public static final int NO_CARD_ON_FILE = 303;
    /** errorCode: the amount is below the minimum or above the maximum of the product. */
    public static final int OUT_OF_LIMITS = 304;
    /** errorCode: the agreement accepted is not the current one. */
    public static final int AGREEMENT_OUTDATED = 305;
    /** errorCode of payment/calrilorDebitFee: the facility takes no deposits (not permitted). */
    public static final int NOT_PERMITTED = 100;

    /** paymentTypeId of the card types, as the client's PaymentType has them. */
    static final int MASTERCARD = 1;
    static final int VISA = 2;

    private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    /** The client's PaymentSource names (uses of a card on file). */
    private static final List<String> PAYMENT_SOURCES = List.of("ADVANCECONNECT", "TEXTPAY", "AUTOPAY", "VIDEOVISIT",
            "VIDEOVISITSUB", "ACCALLSUBMAN", "ACCALLSUBAUT", "UNITRECHARGE");
    /** The product crediting of pay/phone, by product name: see {@link #onPhonePayment}. */
    private static final Map<String, Approval> PHONE_PAYMENTS = new HashMap<>();

    @Override
    public void register(Router router) {
        router.get("api/user/paymentinfo", SESSION, this::paymentInfo);
        router.delete("api/user/paymentinfo/{accountId}", SESSION, this::deleteCard);
        router.post("pay/paymentInfo", SESSION, this::updatePaymentInfo);
        router.get("api/payment/minmaxfeewithSalesTax", SESSION, this::feesWithSalesTax);
        router.get("api/payment/calrilorDebitFee", SESSION, this::debitFees);
        router.get("api/payment/svv/calculate", SESSION, this::calculate);
        router.get("api/payment/agreement", SESSION, this::agreement);
        router.post("api/payment/saveAgreement", SESSION, this::saveAgreement);
        router.post("pay/phone", SESSION, this::phonePayment);
    }

    // ------------------------------------------------------
    // The payment helper of every pay/* endpoint

    /**
     * Runs when the processor has approved a payment: the product's area credits its product
     * (balance, stamps, messages, a booked visit) and answers in its endpoint's shape, e.g.
     * {@code Reply.result(Map.of("paymentPostId", transaction.paymentPostId))}.
     */
    public interface Approval {
        Reply approved(Call call, Transaction transaction) throws Exception;
    }

    /**
     * What a pay/* endpoint asks to charge; its area fills it from the request. The card is either
     * a new one (number with or without dashes, expiry, security code) or, when useCardOnFile is
     * set or the number is the masked one PAYMENTINFO gave, the card on file of the account.
     */
    public static class Charge {
        /** Any product code the client sends (see {@link State#product}). */
        public String product;
        /** The product account paid into (for inmate debit the inmate's account). */
        public String accountId;
        public String cardNumber;
        public String cvv;
        public String expiryMonth;
        public String expiryYear;
        /** 1 Mastercard, 2 Visa; 0 when not sent. */
        public int cardTypeId;
        public boolean useCardOnFile;
        /** Keep the card as the account's card on file once approved. */
        public boolean saveCard;
        public double amount;
        public double fee;
        public double tax;
        /** When set, the amount must lie within its limits, e.g. {@code state.billing.fee(...)}. */
        public Fee limits;
        /** Recorded with the card when it is kept (agreement accepted for this payment). */
        public String paymentSource;
        public String verbiageReferenceCode;
        /** The billing address kept with the card. */
        public Address billing = new Address();
    }

    /**
     * Checks the card, charges amount + fee + tax through the processor and, once approved,
     * records the transaction, keeps the card if asked and runs the area's approval (null: answer
     * result {transactionField, paymentPostId, totalPaymentAmount, lastFourDigit}).
     */
    public static Reply pay(Call call, Charge charge, Approval approval) throws Exception {
        State state = call.state();
        long contactId = call.account().contactId;
        String product = State.product(charge.product);
        Card card;
        if (charge.useCardOnFile || (charge.cardNumber != null && charge.cardNumber.contains("X"))) {
            card = billing(state).card(contactId, charge.accountId);
            if (card == null) {
                return Reply.error(NO_CARD_ON_FILE, "There is no card on file for this account.");
            }
        } else {
            String invalid = checkCard(charge.cardNumber, charge.cardTypeId, charge.expiryMonth, charge.expiryYear,
                    charge.cvv);
            if (invalid != null) {
                return Reply.error(CARD_INVALID, invalid);
            }
            card = newCard(contactId, charge.accountId, product, charge.cardNumber, charge.cardTypeId,
                    charge.expiryMonth, charge.expiryYear, charge.billing);
        }
        Fee limits = charge.limits;
        if (limits != null && limits.maxPaymentAmt > 0 && (charge.amount < limits.minPaymentAmt
                || charge.amount > limits.maxPaymentAmt)) {
            return Reply.error(OUT_OF_LIMITS, charge.amount < limits.minPaymentAmt
                    ? minMessage(limits) : maxMessage(limits));
        }
        double total = cents(charge.amount + charge.fee + charge.tax);
        PaymentProcessor.Decision decision = charge(call, product, charge.accountId, card.number, total);
        if (!decision.approved) {
            return Reply.error(DECLINED, decision.message);
        }
        Transaction transaction = new Transaction();
        transaction.transactionId = decision.transactionId;
        transaction.paymentPostId = String.valueOf(state.nextId());
        transaction.contactId = contactId;
        transaction.accountId = charge.accountId;
        transaction.product = product;
        transaction.amount = cents(charge.amount);
        transaction.fee = cents(charge.fee);
        transaction.tax = cents(charge.tax);
        transaction.total = total;
        transaction.lastFourDigit = card.last4();
        transaction.date = now();
        billing(state).transactions.add(transaction);
        if (billing(state).cards.contains(card)) {
            addUse(card, charge.paymentSource, null, charge.verbiageReferenceCode);
        } else if (charge.saveCard) {
            keepCard(state, card, charge.paymentSource, charge.verbiageReferenceCode);
        }
        if (approval != null) {
            return approval.approved(call, transaction);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("transactionField", transaction.transactionId);
        result.put("paymentPostId", transaction.paymentPostId);
        result.put("totalPaymentAmount", transaction.total);
        result.put("lastFourDigit", transaction.lastFourDigit);
        return Reply.result(result);
    }

    /**
     * The crediting of pay/phone (PRODUCT_PROCESSPAYMENT, shared by Advance Connect add funds,
     * call subscriptions and inmate debit) for one product, e.g. "ADVANCECONNECT" or "INMATEDEBIT":
     * the product's area calls this in its register(). Without one the payment is only recorded.
     */
    public static void onPhonePayment(String product, Approval approval) {
        synchronized (PHONE_PAYMENTS) {
            PHONE_PAYMENTS.put(State.product(product), approval);
        }
    }

    /**
     * The sales tax rate of a billing address: by state code, or else by the longest ZIP prefix
     * that has a rate; 0 outside the US or where no rate is seeded.
     */
    public static double taxRate(State state, String stateCode, String zip, String isoCountryCode) {
        State.Country country = isoCountryCode == null ? null : state.country(isoCountryCode);
        if (country != null && !"US".equalsIgnoreCase(country.code)) {
            return 0;
        }
        TaxRate best = null;
        for (TaxRate rate : billing(state).taxRates) {
            if (stateCode != null && stateCode.equalsIgnoreCase(rate.state)) {
                return rate.rate;
            }
            if (stateCode == null && zip != null && rate.zipPrefix != null && zip.trim().startsWith(rate.zipPrefix)
                    && (best == null || rate.zipPrefix.length() > best.zipPrefix.length())) {
                best = rate;
            }
        }
        return best != null ? best.rate : 0;
    }

    /**
     * The taxDetail lines of a payment summary: one line for the sales tax, none without tax.
     */
    static List<Map<String, Object>> taxDetail(double rate, double tax) {
        List<Map<String, Object>> detail = new ArrayList<>();
        if (tax > 0) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("description", String.format(Locale.ENGLISH, "Sales tax (%.2f%%)", rate * 100));
            line.put("taxAmount", tax);
            detail.add(line);
        }
        return detail;
    }

    /**
     * Reads the card (creditCardNumber, cardExpireMonth...) and the billing address (firstName,
     * zipCode, phone...) of the payment block that eMessage and Text Connect send.
     */
    static void readPayment(Charge charge, JsonObject payment) {
        charge.cardNumber = text(payment, "creditCardNumber");
        charge.cvv = text(payment, "cardCVV");
        charge.expiryMonth = text(payment, "cardExpireMonth");
        charge.expiryYear = text(payment, "cardExpireYear");
        charge.cardTypeId = (int) parse(text(payment, "paymentTypeId"));
        charge.billing.firstName = text(payment, "firstName");
        charge.billing.lastName = text(payment, "lastName");
        charge.billing.address1 = text(payment, "address1");
        charge.billing.address2 = text(payment, "address2");
        charge.billing.city = text(payment, "city");
        charge.billing.state = text(payment, "state");
        charge.billing.postalCode = text(payment, "zipCode");
        charge.billing.isoCountryCode = text(payment, "isoCountryCode");
        charge.billing.dialCode = text(payment, "dialCode");
        charge.billing.phoneNumber = text(payment, "phone");
    }

    /**
     * Reads the card block (creditCardNumber, cardExpiryMth...) and the billing address of the
     * payment block (fName, postal, phNumber...) that pay/phone and pay/video send.
     */
    static void readCard(Charge charge, JsonObject card, JsonObject payment) {
        charge.cardNumber = text(card, "creditCardNumber");
        charge.cvv = text(card, "cardCVV");
        charge.expiryMonth = text(card, "cardExpiryMth");
        charge.expiryYear = text(card, "cardExpiryYr");
        charge.billing.firstName = text(payment, "fName");
        charge.billing.lastName = text(payment, "lName");
        charge.billing.address1 = text(payment, "address1");
        charge.billing.address2 = text(payment, "address2");
        charge.billing.city = text(payment, "city");
        charge.billing.state = text(payment, "state");
        charge.billing.postalCode = text(payment, "postal");
        charge.billing.isoCountryCode = text(payment, "isoCountryCode");
        charge.billing.dialCode = text(payment, "dialCode");
        charge.billing.phoneNumber = text(payment, "phNumber");
    }

    static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    // ------------------------------------------------------
    // Endpoints

    /**
     * The card on file of one of the caller's product accounts (masked), its billing address and
     * the product uses agreed for it; without a card the result has no accountId and no
     * creditCardNumber (the screens take either for "no card on file").
     */
    private Reply paymentInfo(Call call) {
        State.Account account = call.account();
        State.Product product = PhoneAccountsApi.ownProduct(account, call.value("acctId"));
        if (product == null) {
            return notPermitted();
        }
        Billing billing = billing(call.state());
        Card card = billing.card(account.contactId, String.valueOf(product.accountId));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("emailAddress", account.emailAddress);
        List<Map<String, Object>> details = new ArrayList<>();
        if (card != null) {
            info.put("accountId", product.accountId);
            info.put("accountType", product.accountCode);
            info.put("accountStatus", product.accountStatusCode);
            info.put("firstName", card.billing.firstName);
            info.put("lastName", card.billing.lastName);
            info.put("address", card.billing.address1);
            info.put("address2", card.billing.address2);
            info.put("city", card.billing.city);
            info.put("state", card.billing.state);
            info.put("postalCode", card.billing.postalCode);
            info.put("isoCountryCode", card.billing.isoCountryCode);
            info.put("dialCode", card.billing.dialCode);
            info.put("phoneNumber", card.billing.phoneNumber);
            info.put("creditCardToken", card.token);
            info.put("cardOnFileProviderId", card.providerId);
            info.put("creditCardTypeId", card.typeId);
            info.put("creditCardDs", cardName(card.typeId));
            info.put("creditCardLast4Nr", card.last4());
            info.put("creditCardNumber", "XXXX-XXXX-XXXX-" + card.last4());
            info.put("creditCardExpireMonth", card.expiryMonth);
            info.put("creditCardExpireYear", card.expiryYear);
            State.Facility facility = call.state().facility(product.siteId);
            for (CardUse use : card.uses) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("agreementDt", use.agreementDt);
                detail.put("billingDate", use.agreementDt);
                detail.put("facilityName", facility != null ? facility.siteName : null);
                detail.put("state", facility != null ? facility.stateCd : null);
                detail.put("paymentSource", use.paymentSource);
                detail.put("rate", use.rate);
                detail.put("referenceId", use.referenceId);
                detail.put("verbiageReferenceCode", use.verbiageReferenceCode);
                details.add(detail);
            }
        }
        info.put("cardOnFileDetailList", details);
        return Reply.result(info);
    }

    private Reply deleteCard(Call call) {
        State.Account account = call.account();
        State.Product product = PhoneAccountsApi.ownProduct(account, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        Billing billing = billing(call.state());
        Card card = billing.card(account.contactId, String.valueOf(product.accountId));
        if (card == null) {
            return Reply.error(NO_CARD_ON_FILE, "There is no card on file for this account.");
        }
        billing.cards.remove(card);
        return Reply.ok();
    }

    /**
     * Replaces the card on file of a product account (ACUpdatePaymentInfo). The processor verifies
     * the new card with a charge of 0.00 first, so a declined card is not kept.
     */
    private Reply updatePaymentInfo(Call call) {
        State state = call.state();
        State.Account account = call.account();
        State.Product product = PhoneAccountsApi.ownProduct(account, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        String cardNumber = call.value("creditCardNumber");
        String month = call.value("creditCardExpireMonth");
        String year = call.value("creditCardExpireYear");
        int typeId = (int) call.longValue("creditCardTypeId");
        String invalid = checkCard(cardNumber, typeId, month, year, call.value("cardCvv"));
        if (invalid != null) {
            return Reply.error(CARD_INVALID, invalid);
        }
        String accountId = String.valueOf(product.accountId);
        Address address = new Address();
        address.firstName = call.value("firstName");
        address.lastName = call.value("lastName");
        address.address1 = call.value("address1");
        address.address2 = call.value("address2");
        address.city = call.value("city");
        address.state = call.value("state");
        address.postalCode = call.value("postalCode");
        address.isoCountryCode = call.value("isoCountryCode");
        address.dialCode = call.value("dialCode");
        address.phoneNumber = call.value("phoneNumber");
        Card card = newCard(account.contactId, accountId, State.product(product.accountCode), cardNumber, typeId,
                month, year, address);
        PaymentProcessor.Decision decision = charge(call, card.product, accountId, card.number, 0);
        if (!decision.approved) {
            return Reply.error(DECLINED, decision.message);
        }
        Card old = billing(state).card(account.contactId, accountId);
        if (old != null) {
            card.uses.addAll(old.uses);
        }
        keepCard(state, card, call.value("paymentSource"), call.value("verbiageReferenceCode"));
        return Reply.ok();
    }

    /**
     * Fees and limits per card type for a product (acctType) at a facility (siteId), with the
     * sales tax rate of the caller's billing address (the card on file's, else the contact's).
     */
    private Reply feesWithSalesTax(Call call) {
        State state = call.state();
        State.Account account = call.account();
        String product = State.product(call.value("acctType"));
        String siteId = call.value("siteId");
        Fee fee = billing(state).fee(product, siteId, (int) call.longValue("appTypeId"));
        if (product == null || fee == null) {
            return Reply.error(404, "Card payments are not available for this product.");
        }
        Card card = billing(state).card(account.contactId, call.value("acctId"));
        double salesTax = card != null
                ? taxRate(state, card.billing.state, card.billing.postalCode, card.billing.isoCountryCode)
                : taxRate(state, account.state, account.postalCode, account.isoCountryCode);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("salesTax", salesTax);
        result.put("paymentFeeMinMaxList", feeList(fee, siteId, (int) call.longValue("paymentTypeId")));
        return Reply.result(result);
    }

    /**
     * Inmate debit deposits: limits and tiered fees of the inmate's facility, with the sales tax
     * rate of the state asked; a facility that takes no deposits answers {@link #NOT_PERMITTED}.
     */
    private Reply debitFees(Call call) {
        State state = call.state();
        String siteId = call.value("siteId");
        State.Facility facility = state.facility(siteId);
        Fee fee = billing(state).fee("INMATEDEBIT", siteId, (int) call.longValue("appTypeId"));
        if (facility == null || !facility.offers("INMATEDEBIT", null) || fee == null) {
            return Reply.error(NOT_PERMITTED, "Deposits to this inmate's account are not permitted.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("salesTax", taxRate(state, call.value("state"), null, call.value("isoCountryCode")));
        result.put("paymentFeeWithTiersList", feeList(fee, facility.siteId, 0));
        return Reply.result(result);
    }

    /**
     * The payment summary of an amount: sales tax from the ZIP code, the fee, and the account's
     * credit (the product account's balance) when useCredit is set.
     */
    private Reply calculate(Call call) {
        State state = call.state();
        double amount = parse(call.value("amount"));
        double fee = parse(call.value("feeAmount"));
        double rate = taxRate(state, null, call.value("zipCode"), call.value("isoCountryCode"));
        double tax = cents(amount * rate);
        State.Product product = PhoneAccountsApi.ownProduct(call.account(), call.value("acctId"));
        double credit = product != null ? Math.max(product.balance, 0) : 0;
        double due = cents(amount + fee + tax);
        double creditApplied = call.boolValue("useCredit") ? Math.min(credit, due) : 0;
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("amount", cents(amount));
        summary.put("amountAfterDiscount", cents(amount));
        summary.put("discountPercentage", 0);
        summary.put("discountAmount", 0);
        summary.put("feeAmount", cents(fee));
        summary.put("salesTaxAmount", tax);
        summary.put("creditAmount", cents(credit));
        summary.put("creditAmountApplied", cents(creditApplied));
        summary.put("amountWithTax", cents(due - creditApplied));
        summary.put("paymentAmount", cents(due - creditApplied));
        summary.put("taxDetail", taxDetail(rate, tax));
        return Reply.result(summary);
    }

    private Reply agreement(Call call) {
        return Reply.result(billing(call.state()).agreement);
    }

    /**
     * Records that the caller accepted the current agreement for one use (paymentSource,
     * referenceId) of the card of a product account.
     */
    private Reply saveAgreement(Call call) {
        State state = call.state();
        State.Account account = call.account();
        State.Product product = PhoneAccountsApi.ownProduct(account, call.value("accountId"));
        if (product == null) {
            return notPermitted();
        }
        String code = call.value("verbiageReferenceCode");
        if (code == null || !code.equals(billing(state).agreement.verbiageReferenceCode)) {
            return Reply.error(AGREEMENT_OUTDATED, "Please review and accept the current card on file agreement.");
        }
        Card card = billing(state).card(account.contactId, String.valueOf(product.accountId));
        if (card == null) {
            return Reply.error(NO_CARD_ON_FILE, "There is no card on file for this account.");
        }
        addUse(card, call.value("paymentSource"), call.value("referenceId"), code);
        return Reply.ok();
    }

    /**
     * PRODUCT_PROCESSPAYMENT: a card payment into a product account (ProductPaymentRequest),
     * credited by the area registered with {@link #onPhonePayment} for its acctType.
     */
    private Reply phonePayment(Call call) throws Exception {
        JsonObject body = call.body();
        JsonObject card = body.has("ccRequest") ? body.getAsJsonObject("ccRequest") : new JsonObject();
        JsonObject payment = body.has("paymentInRequest") ? body.getAsJsonObject("paymentInRequest") : new JsonObject();
        Charge charge = new Charge();
        charge.product = call.value("acctType");
        charge.accountId = call.value("accountId");
        readCard(charge, card, payment);
        charge.saveCard = card.has("saveCreditCard") && card.get("saveCreditCard").getAsBoolean();
        charge.cardTypeId = (int) parse(text(payment, "paymentTypeId"));
        charge.amount = parse(text(payment, "paymentAmount"));
        charge.fee = parse(text(payment, "feeAmount")) + parse(text(payment, "cardProcessingFeeAmount"));
        charge.tax = parse(text(payment, "salesTax"));
        charge.paymentSource = text(payment, "paymentSource");
        charge.verbiageReferenceCode = call.value("verbiageReferenceCode");
        if (State.product(charge.product) == null || charge.accountId == null) {
            return Reply.error(404, "Unknown account.");
        }
        // Call subscription payments (paymentSource ACCALLSUB...) have the fee of application 12.
        JsonObject inmate = body.has("inmate") ? body.getAsJsonObject("inmate") : new JsonObject();
        int appTypeId = charge.paymentSource != null && charge.paymentSource.startsWith("ACCALLSUB") ? 12 : 0;
        charge.limits = billing(call.state()).fee(State.product(charge.product), text(inmate, "siteId"), appTypeId);
        Approval approval;
        synchronized (PHONE_PAYMENTS) {
            approval = PHONE_PAYMENTS.get(State.product(charge.product));
        }
        return pay(call, charge, approval != null ? approval : (c, transaction) -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("transactionField", transaction.transactionId);
            result.put("paymentPostId", transaction.paymentPostId);
            result.put("depositAmount", transaction.amount);
            return Reply.result(result);
        });
    }

    // ------------------------------------------------------
    // Rules

    /**
     * Why a new card cannot be charged, or null: the number (13 to 19 digits, dashes and spaces
     * left out) must pass the Luhn check and start as its type does (Visa 4, Mastercard 5), the
     * expiry month must not have passed, and the security code has 3 or 4 digits.
     */
    static String checkCard(String number, int typeId, String month, String year, String cvv) {
        String digits = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{13,19}") || !luhn(digits)
                || (typeId == VISA && !digits.startsWith("4")) || (typeId == MASTERCARD && !digits.startsWith("5"))) {
            return "The card number is not valid.";
        }
        int expiryMonth = (int) parse(month);
        int expiryYear = (int) parse(year);
        if (expiryYear > 0 && expiryYear < 100) {
            expiryYear += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (expiryMonth < 1 || expiryMonth > 12 || expiryYear * 12 + expiryMonth < thisMonth) {
            return "The card has expired or its expiration date is not valid.";
        }
        if (cvv == null || !cvv.trim().matches("\\d{3,4}")) {
            return "The security code is not valid.";
        }
        return null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static PaymentProcessor.Decision charge(Call call, String product, String accountId, String cardNumber,
                                                    double amount) {
        PaymentProcessor.Payment payment = new PaymentProcessor.Payment();
        payment.contactId = call.account().contactId;
        payment.product = product;
        payment.accountId = accountId;
        payment.cardNumber = cardNumber;
        payment.amount = amount;
        return call.server().paymentProcessor().charge(payment);
    }

    private static Card newCard(long contactId, String accountId, String product, String number, int typeId,
                                String month, String year, Address billing) {
        Card card = new Card();
        card.contactId = contactId;
        card.accountId = accountId;
        card.product = product;
        card.number = number.replaceAll("[\\s-]", "");
        card.typeId = typeId != 0 ? typeId : card.number.startsWith("5") ? MASTERCARD : VISA;
        card.expiryMonth = String.valueOf((int) parse(month));
        card.expiryYear = String.valueOf((int) parse(year));
        card.billing = billing;
        return card;
    }

    /**
     * Makes the card the account's card on file (replacing the one it had) and records the
     * agreement accepted with it, if any.
     */
    private static void keepCard(State state, Card card, String paymentSource, String verbiageReferenceCode) {
        Billing billing = billing(state);
        Card old = billing.card(card.contactId, card.accountId);
        if (old != null) {
            billing.cards.remove(old);
        }
        card.token = state.nextId();
        card.providerId = 1;
        billing.cards.add(card);
        addUse(card, paymentSource, null, verbiageReferenceCode);
    }

    /**
     * Records an agreed use of the card; a paymentSource the client does not know (e.g. "Mobile")
     * stands for the product's own use. Nothing is recorded without an accepted agreement.
     */
    private static void addUse(Card card, String paymentSource, String referenceId, String verbiageReferenceCode) {
        if (paymentSource == null || !PAYMENT_SOURCES.contains(paymentSource)) {
            paymentSource = "VIDEOVISIT".equals(card.product) || "ADVANCECONNECT".equals(card.product)
                    ? card.product : null;
        }
        if (verbiageReferenceCode == null || paymentSource == null) {
            return;
        }
        String source = paymentSource;
        card.uses.removeIf(use -> source.equals(use.paymentSource)
                && (use.referenceId == null ? referenceId == null : use.referenceId.equals(referenceId)));
        CardUse use = new CardUse();
        use.paymentSource = paymentSource;
        use.referenceId = referenceId;
        use.verbiageReferenceCode = verbiageReferenceCode;
        use.agreementDt = now();
        card.uses.add(use);
    }

    /**
     * The client's PaymentFeeMinMax entries of a fee, one per card type (or only the type asked).
     */
    private static List<Map<String, Object>> feeList(Fee fee, String siteId, int paymentTypeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int typeId : new int[] {MASTERCARD, VISA}) {
            if (paymentTypeId != 0 && paymentTypeId != typeId) {
                continue;
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("paymentTypeId", typeId);
            entry.put("applicationTypeId", fee.appTypeId);
            entry.put("feeId", fee.feeId);
            entry.put("feeSiteId", siteId);
            entry.put("cardProviderName", cardName(typeId));
            entry.put("feeAmt", fee.feeAmt);
            entry.put("cardProcessingFeeAmt", fee.cardProcessingFeeAmt);
            entry.put("minPaymentAmt", fee.minPaymentAmt);
            entry.put("minPaymentErrorMsg", minMessage(fee));
            entry.put("maxPaymentAmt", fee.maxPaymentAmt);
            entry.put("maxPaymentErrorMsg", maxMessage(fee));
            entry.put("quoteCardFeeSeparatelyFl", fee.cardProcessingFeeAmt > 0);
            entry.put("tieredFees", fee.tieredFees);
            list.add(entry);
        }
        return list;
    }

    private static String minMessage(Fee fee) {
        return String.format(Locale.ENGLISH, "The minimum payment is $%.2f.", fee.minPaymentAmt);
    }

    private static String maxMessage(Fee fee) {
        return String.format(Locale.ENGLISH, "The maximum payment is $%.2f.", fee.maxPaymentAmt);
    }

    private static String cardName(int typeId) {
        return typeId == MASTERCARD ? "MasterCard" : "Visa";
    }

    private static Billing billing(State state) {
        return state.billing;
    }

    static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    // ------------------------------------------------------
    // State (held by State.billing, seeded from seed.json "billing")

    /**
     * The billing data: seeded fees, tax rates and agreement text; cards on file (seedable) and
     * the transactions of every approved payment.
     */
    public static class Billing {
        public List<Fee> fees = new ArrayList<>();
        public List<TaxRate> taxRates = new ArrayList<>();
        public Agreement agreement = new Agreement();
        public List<Card> cards = new ArrayList<>();
        /** Approved payments, oldest first (the product areas' histories read them). */
        public transient List<Transaction> transactions = new ArrayList<>();

        public Card card(long contactId, String accountId) {
            for (Card card : cards) {
                if (card.contactId == contactId && card.accountId.equals(accountId)) {
                    return card;
                }
            }
            return null;
        }

        /**
         * The fee of a product: the facility's own before the general one, the application's own
         * (appTypeId, e.g. 12 call subscriptions) before the general one.
         */
        public Fee fee(String product, String siteId, int appTypeId) {
            Fee best = null;
            int bestScore = -1;
            for (Fee fee : fees) {
                boolean siteOk = fee.siteId == null || fee.siteId.equalsIgnoreCase(siteId);
                boolean appOk = fee.appTypeId == 0 || fee.appTypeId == appTypeId;
                int score = (fee.siteId != null ? 2 : 0) + (fee.appTypeId != 0 ? 1 : 0);
                if (fee.product.equals(product) && siteOk && appOk && score > bestScore) {
                    best = fee;
                    bestScore = score;
                }
            }
            return best;
        }
    }

    /**
     * The fee and payment limits of a product (the same for Visa and Mastercard).
     */
    public static class Fee {
        public String product;
        public String siteId;
        public int appTypeId;
        public int feeId;
        public double feeAmt;
        public double cardProcessingFeeAmt;
        public double minPaymentAmt;
        public double maxPaymentAmt;
        /** Inmate debit: the fee by deposit amount. */
        public List<Tier> tieredFees;
    }

    public static class Tier {
        public int tieredFeeId;
        public double lowerTierAmt;
        public double upperTierAmt;
        public double feeAmt;
        public double cardProcessingFeeAmt;
    }

    /**
     * A sales tax rate (fraction) of a state, also found by ZIP prefix.
     */
    public static class TaxRate {
        public String state;
        public String zipPrefix;
        public double rate;
    }

    public static class Agreement {
        public String content;
        public String verbiageReferenceCode;
        public String version;
    }

    public static class Address {
        public String firstName;
        public String lastName;
        public String address1;
        public String address2;
        public String city;
        public String state;
        public String postalCode;
        public String isoCountryCode;
        public String dialCode;
        public String phoneNumber;
    }

    /**
     * A card on file of a product account; the number is kept whole here and only shown masked.
     */
    public static class Card {
        public long contactId;
        public String accountId;
        public String product;
        public String number;
        public int typeId;
        public String expiryMonth;
        public String expiryYear;
        public long token;
        public int providerId;
        public Address billing = new Address();
        /** The uses agreed for this card (the client's cardOnFileDetailList). */
        public List<CardUse> uses = new ArrayList<>();

        String last4() {
            return number.substring(number.length() - 4);
        }
    }

    /**
     * One agreed use of a card: a product payment, auto-pay, a subscription (referenceId)...
     */
    public static class CardUse {
        public String paymentSource;
        public String referenceId;
        public String verbiageReferenceCode;
        public String agreementDt;
        public double rate;
    }

    /**
     * An approved payment. paymentPostId is the confirmation number shown to the user and quoted
     * by later requests (e.g. csp/subscribe, tc/packages).
     */
    public static class Transaction {
        public String transactionId;
        public String paymentPostId;
        public long contactId;
        public String accountId;
        public String product;
        public double amount;
        public double fee;
        public double tax;
        public double total;
        public String lastFourDigit;
        public String date;
    }
}
