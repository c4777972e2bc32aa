/*
 * Gives typed access to the views of the fragment_creditcard layout, so callers skip their own id
 * lookups. inflate builds the layout from XML and passes its root to bind. bind finds each
 * required child by id, stops at the first one that is absent, and calls the private constructor
 * only when all of them are found. Construction goes only through bind, so every public field of a
 * returned instance is non-null and lies in the tree under getRoot. A layout that lacks a listed
 * id, or whose root is not a RelativeLayout, makes bind throw rather than return a partly filled
 * binding.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCreditcardBinding {
  /**
   * Kept private and reached through getRoot, so its type stays RelativeLayout, matching the cast
   * done in bind.
   */
  private final RelativeLayout rootView;

  public final LinearLayout bottomButtons;

  public final CheckBox cbSaveCc;

  /**
   * Declared as a plain View, so only base View calls such as visibility changes are available
   * without a cast.
   */
  public final View emptyView;

  public final EditText etCreditCardNumber;

  public final EditText etCvvCode;

  public final EditText etExpirationDate;

  public final ImageView ivCvvHelp;

  public final LinearLayout llCvvHelp;

  public final LinearLayout llMastercard;

  public final LinearLayout llSaveCc;

  public final LinearLayout llVisa;

  public final ProgressBar progressBar;

  public final RadioButton rbMastercard;

  public final RadioButton rbVisa;

  public final TextView tvAptpMessage;

  public final TextView tvMastercard;

  public final TextView tvNext;

  public final TextView tvSaveCc;

  public final TextView tvVisa;

  /**
   * Only bind calls this, after every argument has passed its null check. The constructor checks
   * nothing itself and stores each reference exactly once.
   */
  private FragmentCreditcardBinding(RelativeLayout rootView, LinearLayout bottomButtons,
      CheckBox cbSaveCc, View emptyView, EditText etCreditCardNumber, EditText etCvvCode,
      EditText etExpirationDate, ImageView ivCvvHelp, LinearLayout llCvvHelp,
      LinearLayout llMastercard, LinearLayout llSaveCc, LinearLayout llVisa, ProgressBar progressBar,
      RadioButton rbMastercard, RadioButton rbVisa, TextView tvAptpMessage, TextView tvMastercard,
      TextView tvNext, TextView tvSaveCc, TextView tvVisa) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.cbSaveCc = cbSaveCc;
    this.emptyView = emptyView;
    this.etCreditCardNumber = etCreditCardNumber;
    this.etCvvCode = etCvvCode;
    this.etExpirationDate = etExpirationDate;
    this.ivCvvHelp = ivCvvHelp;
    this.llCvvHelp = llCvvHelp;
    this.llMastercard = llMastercard;
    this.llSaveCc = llSaveCc;
    this.llVisa = llVisa;
    this.progressBar = progressBar;
    this.rbMastercard = rbMastercard;
    this.rbVisa = rbVisa;
    this.tvAptpMessage = tvAptpMessage;
    this.tvMastercard = tvMastercard;
    this.tvNext = tvNext;
    this.tvSaveCc = tvSaveCc;
    this.tvVisa = tvVisa;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the view a caller places into its
   * own hierarchy.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly. When it is false, parent may be null and only lets the inflater build layout
   * parameters for the root.
   */
  public static FragmentCreditcardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root rather than
    // parent, which is the view bind must search. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_creditcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as it is a RelativeLayout holding every
   * id below. For example, a tree lacking only tv_next and tv_visa reports tv_next, because it is
   * checked first, and throws before the cast is reached.
   */
  public static FragmentCreditcardBinding bind(View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    missingId: {
      // Each id is written to the shared variable before its lookup, so after any break the
      // variable names exactly the view that was not found.
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.cb_save_cc;
      CheckBox cbSaveCc = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveCc == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_credit_card_number;
      EditText etCreditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCreditCardNumber == null) {
        break missingId;
      }

      id = R.id.et_cvv_code;
      EditText etCvvCode = ViewBindings.findChildViewById(rootView, id);
      if (etCvvCode == null) {
        break missingId;
      }

      id = R.id.et_expiration_date;
      EditText etExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (etExpirationDate == null) {
        break missingId;
      }

      id = R.id.iv_cvv_help;
      ImageView ivCvvHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivCvvHelp == null) {
        break missingId;
      }

      id = R.id.ll_cvv_help;
      LinearLayout llCvvHelp = ViewBindings.findChildViewById(rootView, id);
      if (llCvvHelp == null) {
        break missingId;
      }

      id = R.id.ll_mastercard;
      LinearLayout llMastercard = ViewBindings.findChildViewById(rootView, id);
      if (llMastercard == null) {
        break missingId;
      }

      id = R.id.ll_save_cc;
      LinearLayout llSaveCc = ViewBindings.findChildViewById(rootView, id);
      if (llSaveCc == null) {
        break missingId;
      }

      id = R.id.ll_visa;
      LinearLayout llVisa = ViewBindings.findChildViewById(rootView, id);
      if (llVisa == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rb_mastercard;
      RadioButton rbMastercard = ViewBindings.findChildViewById(rootView, id);
      if (rbMastercard == null) {
        break missingId;
      }

      id = R.id.rb_visa;
      RadioButton rbVisa = ViewBindings.findChildViewById(rootView, id);
      if (rbVisa == null) {
        break missingId;
      }

      id = R.id.tv_aptp_message;
      TextView tvAptpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAptpMessage == null) {
        break missingId;
      }

      id = R.id.tv_mastercard;
      TextView tvMastercard = ViewBindings.findChildViewById(rootView, id);
      if (tvMastercard == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_save_cc;
      TextView tvSaveCc = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveCc == null) {
        break missingId;
      }

      id = R.id.tv_visa;
      TextView tvVisa = ViewBindings.findChildViewById(rootView, id);
      if (tvVisa == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new FragmentCreditcardBinding((RelativeLayout) rootView, bottomButtons, cbSaveCc,
          emptyView, etCreditCardNumber, etCvvCode, etExpirationDate, ivCvvHelp, llCvvHelp,
          llMastercard, llSaveCc, llVisa, progressBar, rbMastercard, rbVisa, tvAptpMessage,
          tvMastercard, tvNext, tvSaveCc, tvVisa);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_next yields a
    // message ending in id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate ends by calling bind, so callers of inflate can receive this exception too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
