/*
 * Serializable settings for one notification: its type and delivery method as enums, an opt-in
 * flag, a text phone number, and two amounts, one for auto-payment and one for a balance alert. A
 * list of these travels inside APTPFundRequest.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.enums.APTPNotificationMethod;
import com.calrilor.videoclient.domain.enums.APTPNotificationType;

import java.io.Serializable;

public class APTPNotification implements Serializable {
	/**
	 * Both amounts are primitive doubles that read 0.0 until they are set, so an unset amount
	 * cannot be told apart from an explicit zero.
	 */
	private double autoPaymentAmount;
	private double balanceAlertAmount;
	/**
	 * The method and type enums stay null until they are set.
	 */
	private APTPNotificationMethod notificationMethod;
	private APTPNotificationType notificationType;
	/**
	 * Reads false until setOptInFlag(true) is called.
	 */
	private boolean optInFlag;
	/**
	 * Kept apart from the request's own phoneNumber, so each notification can carry its own
	 * number.
	 */
	private String textPhoneNumber;

	public double getAutoPaymentAmount() {
		return autoPaymentAmount;
	}

	public double getBalanceAlertAmount() {
		return balanceAlertAmount;
	}

	public APTPNotificationMethod getNotificationMethod() {
		return notificationMethod;
	}

	public APTPNotificationType getNotificationType() {
		return notificationType;
	}

	public String getTextPhoneNumber() {
		return textPhoneNumber;
	}

	public boolean isOptInFlag() {
		return optInFlag;
	}

	public void setAutoPaymentAmount(double autoPaymentAmount) {
		this.autoPaymentAmount = autoPaymentAmount;
	}

	public void setBalanceAlertAmount(double balanceAlertAmount) {
		this.balanceAlertAmount = balanceAlertAmount;
	}

	public void setNotificationMethod(APTPNotificationMethod notificationMethod) {
		this.notificationMethod = notificationMethod;
	}

	public void setNotificationType(APTPNotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public void setOptInFlag(boolean optInFlag) {
		this.optInFlag = optInFlag;
	}

	public void setTextPhoneNumber(String textPhoneNumber) {
		this.textPhoneNumber = textPhoneNumber;
	}
}
