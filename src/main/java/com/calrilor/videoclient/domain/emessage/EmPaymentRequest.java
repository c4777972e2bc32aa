/*
 * Carries one payment request as a plain mutable bean. The outer object holds facilityId,
 * packageId and verbiageReferenceCode, and wraps one EmPayment that holds the payer's name and
 * contact data, the billing address, the card details or card-on-file choice, and the amount
 * breakdown. A caller fills an EmPayment through its setters, attaches it with setPaymentRequest,
 * and passes the outer object on. Nothing here calls other code, checks a value or needs the calls
 * in a set order. Fields that are never set keep Java's defaults: null for strings, 0 for numbers
 * and false for flags.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

import java.io.Serializable;

public class EmPaymentRequest extends BaseRequest {
    private String facilityId;
    private long packageId;
    /**
     * Null until setPaymentRequest is called. The setter stores the given reference itself, so
     * later changes made to that EmPayment instance show through getPaymentRequest.
     */
    private EmPayment paymentRequest;
    private String verbiageReferenceCode;

    /**
     * Static nested, so an EmPayment can be built on its own with new EmPaymentRequest.EmPayment()
     * and holds no hidden reference to an outer request. It implements Serializable in its own
     * right, whatever BaseRequest does.
     */
    public static class EmPayment implements Serializable {
        /**
         * accountId and accountStr are stored separately, and no setter keeps one in step with the
         * other.
         */
        private long accountId;
        private String accountStr;
        private String acctType;
        /**
         * additionalFeeAmount, creditAmount, feeAmount, paymentAmount, salesTaxAmount and
         * totalAmount are six independent doubles. Nothing here derives totalAmount from the
         * others, so a caller wanting 10.00 payment + 1.50 fee + 0.80 tax = 12.30 must work out
         * that sum and set it itself.
         */
        private double additionalFeeAmount;
        private String address1;
        private String address2;
        private String cardCVV;
        /**
         * Expiry month and year are kept as strings, so their form (one or two digits, a two- or
         * four-digit year) is whatever the caller supplies. Nothing here parses or range-checks
         * them.
         */
        private String cardExpireMonth;
        private String cardExpireYear;
        /**
         * Sits beside useCardOnFile. This class does not require the card fields to be empty when
         * a card on file is chosen, or the reverse, so both sets can be filled at once.
         */
        private long cardOnFileProviderId;
        private String city;
        private long contactId;
        /**
         * False when never set, like every boolean in this class.
         */
        private boolean createUpdatePaymentInfo;
        private double creditAmount;
        private String creditCardNumber;
        private String creditCardType;
        /**
         * dialCode and phone are separate strings, and no code here joins them, so the country
         * dial code and the local number travel as two fields.
         */
        private String dialCode;
        private String emailAddress;
        private double feeAmount;
        private String firstName;
        /**
         * Stored exactly as given, with no check on its length or letter case.
         */
        private String isoCountryCode;
        private String lastName;
        private String middleName;
        private double paymentAmount;
        private String paymentSource;
        /**
         * Reads as 0 when unset, and nothing here tells that apart from a real type id of 0.
         */
        private long paymentTypeId;
        private String phone;
        private double salesTaxAmount;
        private String state;
        private double totalAmount;
        /**
         * Stored as supplied. This class does not generate or check the id.
         */
        private String transactionRequestId;
        private boolean useCardOnFile;
        private String zipCode;

        /**
         * The accessors below read and write their field directly. Any value is accepted,
         * including null strings and negative or zero amounts.
         */
        public long getAccountId() {
            return this.accountId;
        }

        public String getAccountStr() {
            return this.accountStr;
        }

        public String getAcctType() {
            return this.acctType;
        }

        public double getAdditionalFeeAmount() {
            return this.additionalFeeAmount;
        }

        public String getAddress1() {
            return this.address1;
        }

        public String getAddress2() {
            return this.address2;
        }

        public String getCardCVV() {
            return this.cardCVV;
        }

        public String getCardExpireMonth() {
            return this.cardExpireMonth;
        }

        public String getCardExpireYear() {
            return this.cardExpireYear;
        }

        public long getCardOnFileProviderId() {
            return this.cardOnFileProviderId;
        }

        public String getCity() {
            return this.city;
        }

        public long getContactId() {
            return this.contactId;
        }

        public double getCreditAmount() {
            return this.creditAmount;
        }

        public String getCreditCardNumber() {
            return this.creditCardNumber;
        }

        public String getCreditCardType() {
            return this.creditCardType;
        }

        public String getDialCode() {
            return this.dialCode;
        }

        public String getEmailAddress() {
            return this.emailAddress;
        }

        public double getFeeAmount() {
            return this.feeAmount;
        }

        public String getFirstName() {
            return this.firstName;
        }

        public String getIsoCountryCode() {
            return this.isoCountryCode;
        }

        public String getLastName() {
            return this.lastName;
        }

        public String getMiddleName() {
            return this.middleName;
        }

        public double getPaymentAmount() {
            return this.paymentAmount;
        }

        public String getPaymentSource() {
            return this.paymentSource;
        }

        public long getPaymentTypeId() {
            return this.paymentTypeId;
        }

        public String getPhone() {
            return this.phone;
        }

        public double getSalesTaxAmount() {
            return this.salesTaxAmount;
        }

        public String getState() {
            return this.state;
        }

        public double getTotalAmount() {
            return this.totalAmount;
        }

        public String getTransactionRequestId() {
            return this.transactionRequestId;
        }

        public String getZipCode() {
            return this.zipCode;
        }

        /**
         * The boolean properties use the is prefix, so bean-style tools see them as
         * createUpdatePaymentInfo and useCardOnFile.
         */
        public boolean isCreateUpdatePaymentInfo() {
            return this.createUpdatePaymentInfo;
        }

        public boolean isUseCardOnFile() {
            return this.useCardOnFile;
        }

        /**
         * Setters store the argument without validation or conversion, and each replaces the
         * previous value.
         */
        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public void setAccountStr(String accountStr) {
            this.accountStr = accountStr;
        }

        public void setAcctType(String acctType) {
            this.acctType = acctType;
        }

        public void setAdditionalFeeAmount(double additionalFeeAmount) {
            this.additionalFeeAmount = additionalFeeAmount;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCardCVV(String cardCVV) {
            this.cardCVV = cardCVV;
        }

        public void setCardExpireMonth(String cardExpireMonth) {
            this.cardExpireMonth = cardExpireMonth;
        }

        public void setCardExpireYear(String cardExpireYear) {
            this.cardExpireYear = cardExpireYear;
        }

        public void setCardOnFileProviderId(long cardOnFileProviderId) {
            this.cardOnFileProviderId = cardOnFileProviderId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContactId(long contactId) {
            this.contactId = contactId;
        }

        public void setCreateUpdatePaymentInfo(boolean createUpdatePaymentInfo) {
            this.createUpdatePaymentInfo = createUpdatePaymentInfo;
        }

        public void setCreditAmount(double creditAmount) {
            this.creditAmount = creditAmount;
        }

        public void setCreditCardNumber(String creditCardNumber) {
            this.creditCardNumber = creditCardNumber;
        }

        public void setCreditCardType(String creditCardType) {
            this.creditCardType = creditCardType;
        }

        public void setDialCode(String dialCode) {
            this.dialCode = dialCode;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public void setFeeAmount(double feeAmount) {
            this.feeAmount = feeAmount;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setIsoCountryCode(String isoCountryCode) {
            this.isoCountryCode = isoCountryCode;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMiddleName(String middleName) {
            this.middleName = middleName;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public void setPaymentSource(String paymentSource) {
            this.paymentSource = paymentSource;
        }

        public void setPaymentTypeId(long paymentTypeId) {
            this.paymentTypeId = paymentTypeId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSalesTaxAmount(double salesTaxAmount) {
            this.salesTaxAmount = salesTaxAmount;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTransactionRequestId(String transactionRequestId) {
            this.transactionRequestId = transactionRequestId;
        }

        public void setUseCardOnFile(boolean useCardOnFile) {
            this.useCardOnFile = useCardOnFile;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }

    /**
     * Returns null if setFacilityId was never called.
     */
    public String getFacilityId() {
        return this.facilityId;
    }

    /**
     * packageId is a long here, while EmStampPackage holds an int package id, so a value copied
     * from there widens without loss.
     */
    public long getPackageId() {
        return this.packageId;
    }

    /**
     * Returns the attached EmPayment, or null if none was set.
     */
    public EmPayment getPaymentRequest() {
        return this.paymentRequest;
    }

    public String getVerbiageReferenceCode() {
        return this.verbiageReferenceCode;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    /**
     * Stores the reference passed in, so passing null detaches the payment details.
     */
    public void setPaymentRequest(EmPayment emPayment) {
        this.paymentRequest = emPayment;
    }

    public void setVerbiageReferenceCode(String verbiageReferenceCode) {
        this.verbiageReferenceCode = verbiageReferenceCode;
    }
}
