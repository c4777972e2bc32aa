/*
 * Request body for paying for a product on an inmate account. It has top-level account and contact
 * identifiers plus three nested parts that are built separately and then attached: CcRequest for
 * the card, Inmate for the recipient, and PaymentInRequest for the amounts, billing address and
 * payer phone. The nested types are non-static inner classes, so each one is created through an
 * existing request (request.new CcRequest()), and Java serialization of a part carries that
 * request with it. The amounts are independent doubles, and nothing here checks that totalAmount
 * equals the sum of its parts.
 */
package com.calrilor.videoclient.domain.inmatedebit;

import com.calrilor.videoclient.domain.BaseRequest;

import java.io.Serializable;

public class ProductPaymentRequest extends BaseRequest {
    /**
     * Account id and prefix are separate Strings, as in InmateDebitInmate, so they can be copied
     * across one to one.
     */
    private String accountId;
    private String accountPrefix;
    /**
     * Free-form String; this class defines no values for it.
     */
    private String acctType;
    private CcRequest ccRequest;
    /**
     * A String, unlike the Long contact ids of the inbound-connect requests.
     */
    private String contactId;
    private String emailAddress;
    private Inmate inmate;
    private PaymentInRequest paymentInRequest;
    /**
     * relationshipId and verbiageReferenceCode are opaque Strings sent as set; this class gives
     * them no meaning and no default.
     */
    private String relationshipId;
    private String verbiageReferenceCode;

    /**
     * Card data for the payment. InmateDebitHolder names the same data creditCardCvv and
     * creditCardExpirationMonth/Year, while this type uses cardCVV, cardExpiryMth and
     * cardExpiryYr, so values are copied between them by hand.
     */
    public class CcRequest implements Serializable {
        private String cardCVV;
        private String cardExpiryMth;
        private String cardExpiryYr;
        private String creditCardNumber;
        /**
         * Both flags are primitive booleans that default to false, so both go out as false unless
         * a caller sets them.
         */
        private boolean saveCreditCard;
        private boolean updateCreditCard;

        public String getCardCVV() {
            return this.cardCVV;
        }

        public String getCardExpiryMth() {
            return this.cardExpiryMth;
        }

        public String getCardExpiryYr() {
            return this.cardExpiryYr;
        }

        public String getCreditCardNumber() {
            return this.creditCardNumber;
        }

        public boolean isSaveCreditCard() {
            return this.saveCreditCard;
        }

        public boolean isUpdateCreditCard() {
            return this.updateCreditCard;
        }

        public void setCardCVV(String cardCVV) {
            this.cardCVV = cardCVV;
        }

        public void setCardExpiryMth(String cardExpiryMth) {
            this.cardExpiryMth = cardExpiryMth;
        }

        public void setCardExpiryYr(String cardExpiryYr) {
            this.cardExpiryYr = cardExpiryYr;
        }

        public void setCreditCardNumber(String creditCardNumber) {
            this.creditCardNumber = creditCardNumber;
        }

        public void setSaveCreditCard(boolean saveCreditCard) {
            this.saveCreditCard = saveCreditCard;
        }

        public void setUpdateCreditCard(boolean updateCreditCard) {
            this.updateCreditCard = updateCreditCard;
        }
    }

    /**
     * Recipient details, a subset of InmateDebitInmate: the jid, names, site id and site name,
     * without middle name, pin, account fields or site state.
     */
    public class Inmate implements Serializable {
        private String firstName;
        private String jid;
        private String lastName;
        private String siteId;
        private String siteName;

        public String getFirstName() {
            return this.firstName;
        }

        public String getJid() {
            return this.jid;
        }

        public String getLastName() {
            return this.lastName;
        }

        public String getSiteId() {
            return this.siteId;
        }

        public String getSiteName() {
            return this.siteName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }
    }

    /**
     * Amounts, billing address and payer contact for one payment; every amount is a primitive that
     * reads 0 until set.
     */
    public class PaymentInRequest implements Serializable {
        private String address1;
        private String address2;
        /**
         * cardProcessingFeeAmount and feeAmount are two distinct amounts; both default to 0.0 and
         * are sent as set.
         */
        private double cardProcessingFeeAmount;
        private String city;
        /**
         * Primitive long, so an absent card reference reads 0 rather than null.
         */
        private long creditCardReferenceId;
        /**
         * dialCode and phNumber are held apart; nothing here joins or checks them.
         */
        private String dialCode;
        /**
         * The accessors for fName and lName are getfName/setfName and getlName/setlName, with a
         * lowercase letter after get and set, so search for them under those exact names.
         */
        private String fName;
        private double feeAmount;
        /**
         * Free String; this class does no check against ISO country codes.
         */
        private String isoCountryCode;
        private String lName;
        /**
         * totalAmount is stored as given and never computed from paymentAmount, salesTax and the
         * fees. Example: with paymentAmount 20.00 and feeAmount 1.50, leaving totalAmount unset
         * still sends 0.0.
         */
        private double paymentAmount;
        private String paymentSource;
        /**
         * Primitive int that defaults to 0; the values it may take are not defined here.
         */
        private int paymentTypeId;
        private String phNumber;
        private String postal;
        private double salesTax;
        private String state;
        private double totalAmount;
        /**
         * Text id carried with the payment; this class does not generate it, so it stays null
         * until set.
         */
        private String transactionRequestID;

        public String getAddress1() {
            return this.address1;
        }

        public String getAddress2() {
            return this.address2;
        }

        public double getCardProcessingFeeAmount() {
            return this.cardProcessingFeeAmount;
        }

        public String getCity() {
            return this.city;
        }

        public long getCreditCardReferenceId() {
            return this.creditCardReferenceId;
        }

        public String getDialCode() {
            return this.dialCode;
        }

        public double getFeeAmount() {
            return this.feeAmount;
        }

        public String getIsoCountryCode() {
            return this.isoCountryCode;
        }

        public double getPaymentAmount() {
            return this.paymentAmount;
        }

        public String getPaymentSource() {
            return this.paymentSource;
        }

        public int getPaymentTypeId() {
            return this.paymentTypeId;
        }

        public String getPhNumber() {
            return this.phNumber;
        }

        public String getPostal() {
            return this.postal;
        }

        public double getSalesTax() {
            return this.salesTax;
        }

        public String getState() {
            return this.state;
        }

        public double getTotalAmount() {
            return this.totalAmount;
        }

        public String getTransactionRequestID() {
            return this.transactionRequestID;
        }

        public String getfName() {
            return this.fName;
        }

        public String getlName() {
            return this.lName;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCardProcessingFeeAmount(double cardProcessingFeeAmount) {
            this.cardProcessingFeeAmount = cardProcessingFeeAmount;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreditCardReferenceId(long creditCardReferenceId) {
            this.creditCardReferenceId = creditCardReferenceId;
        }

        public void setDialCode(String dialCode) {
            this.dialCode = dialCode;
        }

        public void setFeeAmount(double feeAmount) {
            this.feeAmount = feeAmount;
        }

        public void setIsoCountryCode(String isoCountryCode) {
            this.isoCountryCode = isoCountryCode;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public void setPaymentSource(String paymentSource) {
            this.paymentSource = paymentSource;
        }

        public void setPaymentTypeId(int paymentTypeId) {
            this.paymentTypeId = paymentTypeId;
        }

        public void setPhNumber(String phNumber) {
            this.phNumber = phNumber;
        }

        public void setPostal(String postal) {
            this.postal = postal;
        }

        public void setSalesTax(double salesTax) {
            this.salesTax = salesTax;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTransactionRequestID(String transactionRequestID) {
            this.transactionRequestID = transactionRequestID;
        }

        public void setfName(String fName) {
            this.fName = fName;
        }

        public void setlName(String lName) {
            this.lName = lName;
        }
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAccountPrefix() {
        return this.accountPrefix;
    }

    public String getAcctType() {
        return this.acctType;
    }

    public CcRequest getCcRequest() {
        return this.ccRequest;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public Inmate getInmate() {
        return this.inmate;
    }

    public PaymentInRequest getPaymentInRequest() {
        return this.paymentInRequest;
    }

    public String getRelationshipId() {
        return this.relationshipId;
    }

    public String getVerbiageReferenceCode() {
        return this.verbiageReferenceCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountPrefix(String accountPrefix) {
        this.accountPrefix = accountPrefix;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    /**
     * Stores the reference, so later changes to that CcRequest object show up in this request; the
     * same holds for setInmate and setPaymentInRequest.
     */
    public void setCcRequest(CcRequest ccRequest) {
        this.ccRequest = ccRequest;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setInmate(Inmate inmate) {
        this.inmate = inmate;
    }

    public void setPaymentInRequest(PaymentInRequest paymentInRequest) {
        this.paymentInRequest = paymentInRequest;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setVerbiageReferenceCode(String verbiageReferenceCode) {
        this.verbiageReferenceCode = verbiageReferenceCode;
    }
}
