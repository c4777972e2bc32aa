/*
 * Collects card input for a payment request: raw card number, CVV, expiry month and year, a
 * numeric card type, a saved-card token and two flags for saving or updating card data. Both a
 * full number and a token can be held, and nothing here chooses between them or checks that only
 * one is filled. Unlike the serializable request and response classes nearby, this class does not
 * implement Serializable.
 */
package com.calrilor.videoclient.domain.payment;

public class CCRequest {
    private String cardCVV;
    /**
     * Expiry month and year are strings, so values such as "05" keep their leading zero.
     */
    private String cardExpiryMth;
    private String cardExpiryYr;
    /**
     * A long code with no meaning defined in this class; 0 when unset.
     */
    private long cardType;
    private String creditCardNumber;
    /**
     * Defaults to 0, so within this class an unset token cannot be told apart from a token whose
     * value is 0.
     */
    private long creditCardToken;
    /**
     * Both flags default to false and are independent; nothing here stops both being true.
     */
    private boolean updateCreditCardInfo;
    private boolean saveCreditCard;

    public String getCardCVV() {
        return cardCVV;
    }


    public String getCardExpiryMth() {
        return cardExpiryMth;
    }


    public String getCardExpiryYr() {
        return cardExpiryYr;
    }


    public long getCardType() {
        return cardType;
    }


    public String getCreditCardNumber() {
        return creditCardNumber;
    }


    public long getCreditCardToken() {
        return creditCardToken;
    }


    public boolean isSaveCreditCard() {
        return saveCreditCard;
    }


    public boolean isUpdateCreditCardInfo() {
        return updateCreditCardInfo;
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


    public void setCardType(long cardType) {
        this.cardType = cardType;
    }


    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }


    public void setCreditCardToken(long creditCardToken) {
        this.creditCardToken = creditCardToken;
    }


    public void setSaveCreditCard(boolean saveCreditCard) {
        this.saveCreditCard = saveCreditCard;
    }


    public void setUpdateCreditCardInfo(boolean updateCreditCardInfo) {
        this.updateCreditCardInfo = updateCreditCardInfo;
    }
}
