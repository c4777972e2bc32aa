/*
 * Serializable holder for an amount, a phone number, an email address and an auto-pay flag. It has
 * plain getters and setters and no logic between the fields.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import java.io.Serializable;

public class APTP implements Serializable {
	/**
	 * A primitive double, so it reads 0.0 until it is set.
	 */
	private double amount;
	private String phone;
	private String email;
	/**
	 * Reads false until setAutoPay(true) is called.
	 */
	private boolean autoPay;

	public double getAmount() {
		return amount;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isAutoPay() {
		return autoPay;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAutoPay(boolean autoPay) {
		this.autoPay = autoPay;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
