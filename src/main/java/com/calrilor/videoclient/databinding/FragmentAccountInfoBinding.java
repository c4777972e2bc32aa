/*
 * Binds the fragment_account_info layout: text inputs for name, email, phone, pin, address, city
 * and zip, text views for country, state and country_code, their holder layouts, a header, an info
 * icon and a progress bar. Inflation goes only through the three-argument inflate, which passes
 * the layout root to bind. bind resolves twenty child views by id in a fixed order. It jumps out
 * at the first one absent and reports its resource name in a NullPointerException. A successful
 * bind yields one instance whose final fields always point at those same views.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAccountInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final LinearLayout countryHolder;

  @NonNull
  public final LinearLayout dialCodeHolder;

  @NonNull
  public final EditText etAddress1;

  @NonNull
  public final EditText etAddress2;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstname;

  @NonNull
  public final EditText etLastname;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final EditText etZip;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The layout's rl_holder view must be a LinearLayout, because the assignment in bind casts it to
   * that type.
   */
  @NonNull
  public final LinearLayout rlHolder;

  @NonNull
  public final LinearLayout stateHolder;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvEnroll;

  @NonNull
  public final TextView tvState;

  /**
   * Takes the twenty views in the same order bind finds them. Adding a view to this binding means
   * adding a field above, a parameter and assignment here, and a lookup in bind.
   */
  private FragmentAccountInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countryCode, @NonNull LinearLayout countryHolder,
      @NonNull LinearLayout dialCodeHolder, @NonNull EditText etAddress1,
      @NonNull EditText etAddress2, @NonNull EditText etCity, @NonNull EditText etEmail,
      @NonNull EditText etFirstname, @NonNull EditText etLastname, @NonNull EditText etPhone,
      @NonNull EditText etPin, @NonNull EditText etZip, @NonNull RelativeLayout header,
      @NonNull ImageView ivInfo, @NonNull ProgressBar progressBar, @NonNull LinearLayout rlHolder,
      @NonNull LinearLayout stateHolder, @NonNull TextView tvCountry, @NonNull TextView tvEnroll,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryHolder = countryHolder;
    this.dialCodeHolder = dialCodeHolder;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.etPhone = etPhone;
    this.etPin = etPin;
    this.etZip = etZip;
    this.header = header;
    this.ivInfo = ivInfo;
    this.progressBar = progressBar;
    this.rlHolder = rlHolder;
    this.stateHolder = stateHolder;
    this.tvCountry = tvCountry;
    this.tvEnroll = tvEnroll;
    this.tvState = tvState;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so leaving the block keeps the id that failed. If et_email is
    // absent, the message names et_email, and et_firstname onward are never searched.
    missingId: {
      id = R.id.country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_holder;
      LinearLayout countryHolder = ViewBindings.findChildViewById(rootView, id);
      if (countryHolder == null) {
        break missingId;
      }

      id = R.id.dial_code_holder;
      LinearLayout dialCodeHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialCodeHolder == null) {
        break missingId;
      }

      // Each EditText lookup also needs the view to be an EditText or a subclass. Otherwise the
      // assignment throws ClassCastException instead of the NullPointerException below.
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

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.et_zip;
      EditText etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      // Other bindings use the same R.id.progressBar. The search is confined to this root's
      // subtree, so the shared id does not pick up a view from another layout.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_holder;
      LinearLayout rlHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlHolder == null) {
        break missingId;
      }

      id = R.id.state_holder;
      LinearLayout stateHolder = ViewBindings.findChildViewById(rootView, id);
      if (stateHolder == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_enroll;
      TextView tvEnroll = ViewBindings.findChildViewById(rootView, id);
      if (tvEnroll == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout, matching the private field's type; it runs only
      // after all twenty children were found.
      return new FragmentAccountInfoBinding((RelativeLayout) rootView, countryCode, countryHolder,
          dialCodeHolder, etAddress1, etAddress2, etCity, etEmail, etFirstname, etLastname, etPhone,
          etPin, etZip, header, ivInfo, progressBar, rlHolder, stateHolder, tvCountry, tvEnroll,
          tvState);
    }
    // Turns the saved id into its resource name for the message; an id that no resource defines
    // would instead throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
