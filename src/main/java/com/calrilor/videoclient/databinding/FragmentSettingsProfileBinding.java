/*
 * Gives typed, non-null access to fourteen views of the fragment_settings_profile layout and to
 * its ScrollView root. inflate creates the tree with the inflater told not to attach, attaches it
 * to parent itself when asked, and passes the new root to bind. bind searches for each id in turn
 * and builds the object only once all have been found. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsProfileBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout countryHolder;

  @NonNull
  public final TextView dialCode;

  @NonNull
  public final LinearLayout dialCodeHolder;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etZip;

  @NonNull
  public final LinearLayout stateHolder;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFirstname;

  @NonNull
  public final TextView tvLastname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvState;

  /**
   * Only bind calls this, after each of the fourteen lookups has produced a non-null view.
   */
  private FragmentSettingsProfileBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout countryHolder, @NonNull TextView dialCode,
      @NonNull LinearLayout dialCodeHolder, @NonNull EditText etAddress, @NonNull EditText etCity,
      @NonNull EditText etZip, @NonNull LinearLayout stateHolder, @NonNull TextView tvCountry,
      @NonNull TextView tvEmail, @NonNull TextView tvFirstname, @NonNull TextView tvLastname,
      @NonNull TextView tvPhone, @NonNull TextView tvSave, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.countryHolder = countryHolder;
    this.dialCode = dialCode;
    this.dialCodeHolder = dialCodeHolder;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etZip = etZip;
    this.stateHolder = stateHolder;
    this.tvCountry = tvCountry;
    this.tvEmail = tvEmail;
    this.tvFirstname = tvFirstname;
    this.tvLastname = tvLastname;
    this.tvPhone = tvPhone;
    this.tvSave = tvSave;
    this.tvState = tvState;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent, which is the view bind
    // must search and cast.
    View root = inflater.inflate(R.layout.fragment_settings_profile, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided its root is a ScrollView containing all
   * fourteen ids; otherwise the cast throws ClassCastException or the code after the block throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentSettingsProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.country_holder;
      // A view found under this id but of another class fails with ClassCastException here,
      // because the lookup result is cast to the declared local type.
      LinearLayout countryHolder = ViewBindings.findChildViewById(rootView, id);
      if (countryHolder == null) {
        break missingId;
      }

      id = R.id.dial_code;
      TextView dialCode = ViewBindings.findChildViewById(rootView, id);
      // Order matters only for error reporting: with dial_code and tv_save both missing, the
      // exception names dial_code.
      if (dialCode == null) {
        break missingId;
      }

      id = R.id.dial_code_holder;
      LinearLayout dialCodeHolder = ViewBindings.findChildViewById(rootView, id);
      if (dialCodeHolder == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_zip;
      EditText etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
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

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_firstname;
      TextView tvFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstname == null) {
        break missingId;
      }

      id = R.id.tv_lastname;
      TextView tvLastname = ViewBindings.findChildViewById(rootView, id);
      if (tvLastname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new FragmentSettingsProfileBinding((ScrollView) rootView, countryHolder, dialCode,
          dialCodeHolder, etAddress, etCity, etZip, stateHolder, tvCountry, tvEmail, tvFirstname,
          tvLastname, tvPhone, tvSave, tvState);
    }
    // id still holds the value of the lookup that broke out, for example R.id.et_zip, and
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
