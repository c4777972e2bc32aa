package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Final class with final accessors, so no subclass can change how these fields are read or
 * written.
 */
public final class ACAccountCloseRequest extends BaseRequest {
	private String accountType;
	/**
	 * Primitive long here, while ACReopenRequest carries accountId as a String; convert when
	 * moving a value between them.
	 */
	private long accountId;
	/**
	 * Numeric balance sits beside displayBalance text; neither is derived from the other in this
	 * class.
	 */
	private double balance;
	private String accountStatusCd;
	private String displayBalance;

	/**
	 * gets the account id
	 *
	 * @return accountId
	 */
	public final long getAccountId() {
		return accountId;
	}

	/**
	 * gets the account status code
	 *
	 * @return accountStatusCd
	 */
	public final String getAccountStatusCd() {
		return accountStatusCd;
	}

	/**
	 * gets the account type
	 *
	 * @return accountType
	 */
	public final String getAccountType() {
		return accountType;
	}

	/**
	 * gets the account balance
	 *
	 * @return balance
	 */
	public final double getBalance() {
		return balance;
	}

	/**
	 * gets the display balance
	 *
	 * @return displayBalance
	 */
	public final String getDisplayBalance() {
		return displayBalance;
	}

	/**
	 * sets the account id
	 *
	 * @param accountId
	 */
	public final void setAccountId(final long accountId) {
		this.accountId = accountId;
	}

	/**
	 * sets the AccountStatusCd code
	 *
	 * @param accountStatusCd
	 */
	public final void setAccountStatusCd(final String accountStatusCd) {
		this.accountStatusCd = accountStatusCd;
	}

	/**
	 * sets the account type
	 *
	 * @param accountType
	 */
	public final void setAccountType(final String accountType) {
		this.accountType = accountType;
	}

	/**
	 * sets the balance
	 *
	 * @param balance
	 */
	public final void setBalance(final double balance) {
		this.balance = balance;
	}

	/**
	 * sets the display balance
	 *
	 * @param displayBalance
	 */
	public final void setDisplayBalance(final String displayBalance) {
		this.displayBalance = displayBalance;
	}

}
