/*
 * Mutable, serializable state bag for the AC billing flows that adds to BillingDataHolder the flow
 * type, a title, account details and relationship id, plus APTP notification settings (type, phone
 * number, deposit amount, methods) and a list of notifications. ACAddFundsActivity fills only the
 * flow type, details and relationship id before passing the holder to
 * AcBillingInfoFragment.newInstance, so the other fields keep their defaults in that flow. Java
 * serialization of the holder succeeds only if AccountDetail, the enum types and the list elements
 * are themselves serializable.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import com.calrilor.videoclient.domain.advanceconnect.APTPNotification;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.billing.BillingDataHolder;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.domain.enums.APTPNotificationMethod;
import com.calrilor.videoclient.domain.enums.APTPNotificationType;

import java.io.Serializable;
import java.util.List;

public class ACDataHolder extends BillingDataHolder implements Serializable {

    private ACBillingFlowType billingFlowType;
    private String billingTitle;
    private AccountDetail acDetails;
    /**
     * Zero when the launching intent carried no relationship id, since ACAddFundsActivity passes
     * its 0L default straight through.
     */
    private long relationshipId;

    private APTPNotificationType aptpNotificationType;
    private String aptpPhoneNumber;
    /**
     * Stays 0.0 until a setter assigns it; there is no separate "unset" marker.
     */
    private double aptpDepositAmount;
    /**
     * Both lists are null until set and are stored by reference, so a caller that mutates a list
     * returned by a getter changes the holder's state.
     */
    private List<APTPNotificationMethod> aptpNotificationMethods;

    private List<APTPNotification> notifications;


    public AccountDetail getAcDetails() {
        return acDetails;
    }

    public double getAptpDepositAmount() {
        return aptpDepositAmount;
    }

    public List<APTPNotificationMethod> getAptpNotificationMethods() {
        return aptpNotificationMethods;
    }

    public APTPNotificationType getAptpNotificationType() {
        return aptpNotificationType;
    }

    public String getAptpPhoneNumber() {
        return aptpPhoneNumber;
    }

    public ACBillingFlowType getBillingFlowType() {
        return billingFlowType;
    }

    public String getBillingTitle() {
        return billingTitle;
    }

    public List<APTPNotification> getNotifications() {
        return notifications;
    }

    public long getRelationshipId() {
        return relationshipId;
    }

    public void setAcDetails(AccountDetail acDetails) {
        this.acDetails = acDetails;
    }

    public void setAptpDepositAmount(double aptpDepositAmount) {
        this.aptpDepositAmount = aptpDepositAmount;
    }

    public void setAptpNotificationMethods(List<APTPNotificationMethod> aptpNotificationMethods) {
        this.aptpNotificationMethods = aptpNotificationMethods;
    }

    public void setAptpNotificationType(APTPNotificationType aptpNotificationType) {
        this.aptpNotificationType = aptpNotificationType;
    }

    public void setAptpPhoneNumber(String aptpPhoneNumber) {
        this.aptpPhoneNumber = aptpPhoneNumber;
    }

    public void setBillingFlowType(ACBillingFlowType billingFlowType) {
        this.billingFlowType = billingFlowType;
    }

    public void setBillingTitle(String billingTitle) {
        this.billingTitle = billingTitle;
    }

    public void setNotifications(List<APTPNotification> notifications) {
        this.notifications = notifications;
    }

    public void setRelationshipId(long relationshipId) {
        this.relationshipId = relationshipId;
    }
}
