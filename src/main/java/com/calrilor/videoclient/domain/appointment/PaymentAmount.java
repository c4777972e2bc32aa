/*
 * Carries a price, subtotal, total and coupon code as independently set values. None is computed
 * from another here, so keeping them consistent is left to whoever fills them.
 */
package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

public class PaymentAmount implements Serializable {

	private String couponCode;
	private float price;
	private float subTotal;
	private float totalAmount;

	public String getCouponCode() {
		return couponCode;
	}
	public float getPrice() {
		return price;
	}
	public float getSubTotal() {
		return subTotal;
	}
	public float getTotalAmount() {
		return totalAmount;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setSubTotal(float subTotal) {
		this.subTotal = subTotal;
	}
	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	@Override
	public String toString() {
		
		StringBuilder show = new StringBuilder("PaymentAmount:");
		show.append("\n - price=").append(price);
		show.append("\n - subTotal=").append(subTotal);
		show.append("\n - totalAmount=").append(totalAmount);
		show.append("\n - couponCode=").append(couponCode);
		
		return show.toString();
	}
	
}
