/*
 * Binds the views of the fragment_billingaddress layout: the name, address, city and zip
 * EditTexts, tvCountry and tvState, btnNext, a progress bar, a title, and a nested
 * PaymentTimerBinding over the tv_payment_timer view. inflate creates the views and defers to
 * bind. bind looks up each id in turn and either builds the binding or throws, naming the first
 * one that is absent. Unlike the plain view fields, tvPaymentTimer holds a binding object built
 * from its child view, so the views inside it are reached through that object.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBillingaddressBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etAddress1;

  @NonNull
  public final EditText etAddress2;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etFirstname;

  @NonNull
  public final EditText etLastname;

  @NonNull
  public final EditText etZip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final PaymentTimerBinding tvPaymentTimer;

  @NonNull
  public final TextView tvState;

  private FragmentBillingaddressBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText etAddress1, @NonNull EditText etAddress2, @NonNull EditText etCity,
      @NonNull EditText etFirstname, @NonNull EditText etLastname, @NonNull EditText etZip,
      @NonNull ProgressBar progressBar, @NonNull TextView title, @NonNull TextView tvCountry,
      @NonNull PaymentTimerBinding tvPaymentTimer, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.etZip = etZip;
    this.progressBar = progressBar;
    this.title = title;
    this.tvCountry = tvCountry;
    this.tvPaymentTimer = tvPaymentTimer;
    this.tvState = tvState;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingaddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root that bind expects;
    // the parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.fragment_billingaddress, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingaddressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The labelled block sends every null lookup straight to the error path; if et_city and
    // tv_state are both absent, bind stops at et_city and reports only that one.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_address1;
      EditText etAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1 == null) {
        break missingId;
      }

      id = R.id.et_address2;
      EditText etAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_firstname;
      EditText etFirstname = ViewBindings.findChildViewById(rootView, id);
      if (etFirstname == null) {
        break missingId;
      }

      id = R.id.et_lastname;
      EditText etLastname = ViewBindings.findChildViewById(rootView, id);
      if (etLastname == null) {
        break missingId;
      }

      id = R.id.et_zip;
      EditText etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_payment_timer;
      // Typed only as View because it is handed whole to PaymentTimerBinding.bind rather than
      // stored in a field of its own.
      View tvPaymentTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTimer == null) {
        break missingId;
      }
      // The nested bind runs before tv_state is checked; any exception it throws propagates
      // unchanged from this method rather than going through the missing-id message below.
      PaymentTimerBinding binding_tvPaymentTimer = PaymentTimerBinding.bind(tvPaymentTimer);

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The constructor receives the nested binding in the tvPaymentTimer slot; the root cast
      // throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentBillingaddressBinding((RelativeLayout) rootView, btnNext, etAddress1,
          etAddress2, etCity, etFirstname, etLastname, etZip, progressBar, title, tvCountry,
          binding_tvPaymentTimer, tvState);
    }
    // The message is the fixed prefix followed by the resource name, for example one ending in
    // id/et_zip when that field is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
