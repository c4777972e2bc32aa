/*
 * Wraps a layout that is a single TextView, exposing it as tvPaymentTimer; only bind is offered,
 * on an already inflated view.
 */
package com.calrilor.videoclient.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class PaymentTimerBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPaymentTimer;

  private PaymentTimerBinding(@NonNull TextView rootView, @NonNull TextView tvPaymentTimer) {
    this.rootView = rootView;
    this.tvPaymentTimer = tvPaymentTimer;
  }

  @NonNull
  public static PaymentTimerBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, a null root is reported explicitly with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the timer text, so tvPaymentTimer and rootView are the same object; a
    // non-TextView throws ClassCastException.
    TextView tvPaymentTimer = (TextView) rootView;

    return new PaymentTimerBinding((TextView) rootView, tvPaymentTimer);
  }
}
