/*
 * Holds server-supplied settings for the client, all as flat fields with getters and setters.
 * Limits and amounts are strings with no parsing; timings and sizes are ints, and feature switches
 * are booleans. Several fields have initializers, so a new instance, or one where a field is never
 * set, reads those defaults instead of 0 or false. No setter checks its range.
 */
package com.calrilor.videoclient.domain;

import java.io.Serializable;

public class ServerConstants implements Serializable {

	/**
	 * The String limits and amounts from here to unBlockLimit have no initializer, so they are
	 * null until set, and callers must parse them into numbers themselves.
	 */
	private String addAuthPhoneLimit;
	private String androidCurrentVersion;
	private String androidMinimumVersion;
	private String balanceAlertAmount;
	private String maxAutoPaymentAmount;
	private String removeAuthPhoneLimit;
	private String unBlockLimit;
	/**
	 * No initializer, so this switch, like allowUserReportIsuue, is false until set.
	 */
	private boolean showCallSub;
	/**
	 * A duration of 30 seconds unless it is overwritten.
	 */
	private int videoGramDurationSeconds = 30;
	/**
	 * A size limit of 6 MB, kept in megabytes; anything that compares it with a byte count has to
	 * multiply by 1024 twice or by 1000000, as the caller chooses.
	 */
	private int videoGramSizeLimitMB = 6;
	/**
	 * The only switch here that defaults to true; every other boolean starts false.
	 */
	private boolean allowPreRecordedVideogram = true;
	private boolean enableSVVManageAccount = false;
	private boolean enableFFIC = false;
	/**
	 * FFICPollTime defaults to 20 and FFICNumberOfPolls to 3; neither is checked, so zero or
	 * negative values are accepted as is.
	 */
	private int FFICPollTime = 20;
	private int FFICNumberOfPolls = 3;
	private boolean enableInAppReview = false;
	private boolean allowUserReportIsuue;
	/**
	 * 900 seconds, which is 15 minutes.
	 */
	private int FFICMessageRequestTimerSeconds = 900;
	private boolean adfsAvailable = false;
	private boolean showChat = false;
	private boolean showChatAfterDelay = false;
	/**
	 * Defaults to 10 seconds; it is stored independently of showChatAfterDelay and does not switch
	 * that flag on.
	 */
	private int showChatAfterDelayInSeconds = 10;
	private boolean enableBiometrics = false;
	private boolean showAccountInactivity = false;
	private boolean showDisclosures = false;

	public String getAddAuthPhoneLimit() {
		return addAuthPhoneLimit;
	}

	public String getAndroidCurrentVersion() {
		return androidCurrentVersion;
	}

	public String getAndroidMinimumVersion() {
		return androidMinimumVersion;
	}

	public String getBalanceAlertAmount() {
		return balanceAlertAmount;
	}

	public int getFFICMessageRequestTimerSeconds() {
		return FFICMessageRequestTimerSeconds;
	}

	public int getFFICNumberOfPolls() {
		return FFICNumberOfPolls;
	}

	public int getFFICPollTime() {
		return FFICPollTime;
	}

	public String getMaxAutoPaymentAmount() {
		return maxAutoPaymentAmount;
	}

	public String getRemoveAuthPhoneLimit() {
		return removeAuthPhoneLimit;
	}

	public int getShowChatAfterDelayInSeconds() {
		return showChatAfterDelayInSeconds;
	}

	public String getUnBlockLimit() {
		return unBlockLimit;
	}

	public int getVideoGramDurationSeconds() {
		return videoGramDurationSeconds;
	}

	public int getVideoGramSizeLimitMB() {
		return videoGramSizeLimitMB;
	}

	public boolean isAdfsAvailable() {
		return adfsAvailable;
	}

	public boolean isAllowPreRecordedVideogram() {
		return allowPreRecordedVideogram;
	}

	/**
	 * The getter and setter keep the field's own spelling, allowUserReportIsuue.
	 */
	public boolean isAllowUserReportIsuue() {
		return allowUserReportIsuue;
	}

	public boolean isEnableBiometrics() {
		return enableBiometrics;
	}

	public boolean isEnableFFIC() {
		return enableFFIC;
	}

	public boolean isEnableInAppReview() {
		return enableInAppReview;
	}

	public boolean isEnableSVVManageAccount() {
		return enableSVVManageAccount;
	}

	public boolean isShowAccountInactivity() {
		return showAccountInactivity;
	}

	public boolean isShowCallSub() {
		return showCallSub;
	}

	public boolean isShowChat() {
		return showChat;
	}

	public boolean isShowChatAfterDelay() {
		return showChatAfterDelay;
	}

	public boolean isShowDisclosures() {
		return showDisclosures;
	}

	public void setAddAuthPhoneLimit(String addAuthPhoneLimit) {
		this.addAuthPhoneLimit = addAuthPhoneLimit;
	}

	public void setAdfsAvailable(boolean adfsAvailable) {
		this.adfsAvailable = adfsAvailable;
	}

	public void setAllowPreRecordedVideogram(boolean allowPreRecordedVideogram) {
		this.allowPreRecordedVideogram = allowPreRecordedVideogram;
	}

	public void setAllowUserReportIsuue(boolean allowUserReportIsuue) {
		this.allowUserReportIsuue = allowUserReportIsuue;
	}

	public void setAndroidCurrentVersion(String androidCurrentVersion) {
		this.androidCurrentVersion = androidCurrentVersion;
	}

	public void setAndroidMinimumVersion(String androidMinimumVersion) {
		this.androidMinimumVersion = androidMinimumVersion;
	}

	public void setBalanceAlertAmount(String balanceAlertAmount) {
		this.balanceAlertAmount = balanceAlertAmount;
	}

	public void setEnableBiometrics(boolean enableBiometrics) {
		this.enableBiometrics = enableBiometrics;
	}

	public void setEnableFFIC(boolean enableFFIC) {
		this.enableFFIC = enableFFIC;
	}

	public void setEnableInAppReview(boolean enableInAppReview) {
		this.enableInAppReview = enableInAppReview;
	}

	public void setEnableSVVManageAccount(boolean enableSVVManageAccount) {
		this.enableSVVManageAccount = enableSVVManageAccount;
	}

	public void setFFICMessageRequestTimerSeconds(int FFICMessageRequestTimerSeconds) {
		this.FFICMessageRequestTimerSeconds = FFICMessageRequestTimerSeconds;
	}

	public void setFFICNumberOfPolls(int FFICNumberOfPolls) {
		this.FFICNumberOfPolls = FFICNumberOfPolls;
	}

	public void setFFICPollTime(int FFICPollTime) {
		this.FFICPollTime = FFICPollTime;
	}

	public void setMaxAutoPaymentAmount(String maxAutoPaymentAmount) {
		this.maxAutoPaymentAmount = maxAutoPaymentAmount;
	}

	public void setRemoveAuthPhoneLimit(String removeAuthPhoneLimit) {
		this.removeAuthPhoneLimit = removeAuthPhoneLimit;
	}

	public void setShowAccountInactivity(boolean showAccountInactivity) {
		this.showAccountInactivity = showAccountInactivity;
	}

	public void setShowCallSub(boolean showCallSub) {
		this.showCallSub = showCallSub;
	}

	public void setShowChat(boolean showChat) {
		this.showChat = showChat;
	}

	public void setShowChatAfterDelay(boolean showChatAfterDelay) {
		this.showChatAfterDelay = showChatAfterDelay;
	}

	public void setShowChatAfterDelayInSeconds(int showChatAfterDelayInSeconds) {
		this.showChatAfterDelayInSeconds = showChatAfterDelayInSeconds;
	}

	public void setShowDisclosures(boolean showDisclosures) {
		this.showDisclosures = showDisclosures;
	}

	public void setUnBlockLimit(String unBlockLimit) {
		this.unBlockLimit = unBlockLimit;
	}

	public void setVideoGramDurationSeconds(int videoGramDurationSeconds) {
		this.videoGramDurationSeconds = videoGramDurationSeconds;
	}

	public void setVideoGramSizeLimitMB(int videoGramSizeLimitMB) {
		this.videoGramSizeLimitMB = videoGramSizeLimitMB;
	}
}
