/*
 * Collects the views of the fragment_billinginfo layout into one object. These are the name and
 * address EditTexts, countryHolder and stateHolder with their text views, the saved-card and
 * update-card controls, deleteCard, bottomButtons, tvNext and a progress bar. inflate produces the
 * view tree and calls bind, which walks eighteen ids in a fixed order and constructs the binding
 * only when each lookup succeeds. The private constructor is reached only through bind, so every
 * public field of a returned binding refers to a view found beneath the root.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBillinginfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomButtons;

  @NonNull
  public final CheckBox cbUpdateCard;

  @NonNull
  public final LinearLayout countryHolder;

  @NonNull
  public final TextView deleteCard;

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
  public final RelativeLayout rlSavedCard;

  @NonNull
  public final LinearLayout stateHolder;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSavedCard;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUpdateCard;

  /**
   * Stores the views without checking them; bind has already rejected any null before calling
   * this.
   */
  private FragmentBillinginfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtons, @NonNull CheckBox cbUpdateCard,
      @NonNull LinearLayout countryHolder, @NonNull TextView deleteCard,
      @NonNull EditText etAddress1, @NonNull EditText etAddress2, @NonNull EditText etCity,
      @NonNull EditText etFirstname, @NonNull EditText etLastname, @NonNull EditText etZip,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlSavedCard,
      @NonNull LinearLayout stateHolder, @NonNull TextView tvCountry, @NonNull TextView tvNext,
      @NonNull TextView tvSavedCard, @NonNull TextView tvState, @NonNull TextView tvUpdateCard) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.cbUpdateCard = cbUpdateCard;
    this.countryHolder = countryHolder;
    this.deleteCard = deleteCard;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.etZip = etZip;
    this.progressBar = progressBar;
    this.rlSavedCard = rlSavedCard;
    this.stateHolder = stateHolder;
    this.tvCountry = tvCountry;
    this.tvNext = tvNext;
    this.tvSavedCard = tvSavedCard;
    this.tvState = tvState;
    this.tvUpdateCard = tvUpdateCard;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillinginfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result pointed at the inflated layout root; with true, inflate would return
    // the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_billinginfo, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root joins it only after inflate
      // built layout params from it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillinginfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup overwrites id before its check, so a break leaves id set to the view that
    // failed; a layout missing both tv_next and tv_update_card fails at tv_next.
    missingId: {
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.cb_update_card;
      // The expected type comes from the local variable, so a view with this id that is not a
      // CheckBox throws ClassCastException here rather than breaking out.
      CheckBox cbUpdateCard = ViewBindings.findChildViewById(rootView, id);
      if (cbUpdateCard == null) {
        break missingId;
      }

      id = R.id.country_holder;
      LinearLayout countryHolder = ViewBindings.findChildViewById(rootView, id);
      if (countryHolder == null) {
        break missingId;
      }

      id = R.id.deleteCard;
      TextView deleteCard = ViewBindings.findChildViewById(rootView, id);
      if (deleteCard == null) {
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

      id = R.id.rl_saved_card;
      RelativeLayout rlSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (rlSavedCard == null) {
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

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_saved_card;
      TextView tvSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedCard == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_update_card;
      TextView tvUpdateCard = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCard == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, since many parameters share a
      // type and a swap such as etAddress1 with etAddress2 would still compile. The root cast
      // throws ClassCastException for a non-RelativeLayout top view.
      return new FragmentBillinginfoBinding((RelativeLayout) rootView, bottomButtons, cbUpdateCard,
          countryHolder, deleteCard, etAddress1, etAddress2, etCity, etFirstname, etLastname, etZip,
          progressBar, rlSavedCard, stateHolder, tvCountry, tvNext, tvSavedCard, tvState,
          tvUpdateCard);
    }
    // Callers catching this NullPointerException get the prefix plus the resource name, for
    // example one ending in id/cb_update_card when the checkbox is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
