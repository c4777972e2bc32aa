/*
 * Single-method click callback that hands over a payment URL and an rpn value.
 */
package com.calrilor.videoclient.activity.textconnect;

public interface ViewECardClickListener {
    public void onClick(String paymentURL, String rpn);
}
