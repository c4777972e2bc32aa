/*
 * Gives typed access to the views of the fragment_creditcarddetails layout, together with a nested
 * PaymentTimerBinding built from the view with id tv_payment_timer. inflate turns the XML into a
 * view tree and hands its root to bind. bind resolves each id in a fixed order, builds the nested
 * binding on the way, and constructs this object only when nothing was missing. Every public field
 * of a returned instance is therefore non-null. An absent id, or a root that is not a
 * RelativeLayout, ends in an exception from bind instead of a partial binding.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCreditcarddetailsBinding {
  /**
   * Private and exposed through getRoot, keeping the RelativeLayout type that bind casts to.
   */
  private final RelativeLayout rootView;

  /**
   * btnApply and btnSubmit are declared as TextView, so callers work with them through TextView
   * and View methods such as setText and setOnClickListener.
   */
  public final TextView btnApply;

  public final TextView btnSubmit;

  public final CheckBox cbSaveCc;

  public final CheckBox cbUpdateCc;

  public final EditText etCouponCode;

  public final EditText etCvv;

  public final EditText etNumber;

  public final ImageView ivCvvHelp;

  public final ImageView ivDeleteCoupon;

  public final ImageView ivHelp;

  public final LinearLayout llCouponApply;

  public final LinearLayout llCouponCode;

  public final LinearLayout llCreditCardHolder;

  public final LinearLayout llCvvHelp;

  public final LinearLayout llUpdateCc;

  public final ProgressBar progressBar;

  public final RelativeLayout rlCouponApplied;

  public final TextView saveCardMessage;

  /**
   * spinnerMonth, spinnerType and spinnerYear are stored as found. No adapter is attached here, so
   * their entries come from the layout or from the caller.
   */
  public final Spinner spinnerMonth;

  public final Spinner spinnerType;

  public final Spinner spinnerYear;

  public final TextView title;

  public final TextView tvCouponApplied;

  /**
   * Holds the nested binding rather than the raw view, so the timer's own children are reached
   * through this object.
   */
  public final PaymentTimerBinding tvPaymentTimer;

  public final TextView tvSaveCc;

  /**
   * Called only from bind, once every argument is known to be non-null. The nested timer binding
   * arrives already built.
   */
  private FragmentCreditcarddetailsBinding(RelativeLayout rootView, TextView btnApply,
      TextView btnSubmit, CheckBox cbSaveCc, CheckBox cbUpdateCc, EditText etCouponCode,
      EditText etCvv, EditText etNumber, ImageView ivCvvHelp, ImageView ivDeleteCoupon,
      ImageView ivHelp, LinearLayout llCouponApply, LinearLayout llCouponCode,
      LinearLayout llCreditCardHolder, LinearLayout llCvvHelp, LinearLayout llUpdateCc,
      ProgressBar progressBar, RelativeLayout rlCouponApplied, TextView saveCardMessage,
      Spinner spinnerMonth, Spinner spinnerType, Spinner spinnerYear, TextView title,
      TextView tvCouponApplied, PaymentTimerBinding tvPaymentTimer, TextView tvSaveCc) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnSubmit = btnSubmit;
    this.cbSaveCc = cbSaveCc;
    this.cbUpdateCc = cbUpdateCc;
    this.etCouponCode = etCouponCode;
    this.etCvv = etCvv;
    this.etNumber = etNumber;
    this.ivCvvHelp = ivCvvHelp;
    this.ivDeleteCoupon = ivDeleteCoupon;
    this.ivHelp = ivHelp;
    this.llCouponApply = llCouponApply;
    this.llCouponCode = llCouponCode;
    this.llCreditCardHolder = llCreditCardHolder;
    this.llCvvHelp = llCvvHelp;
    this.llUpdateCc = llUpdateCc;
    this.progressBar = progressBar;
    this.rlCouponApplied = rlCouponApplied;
    this.saveCardMessage = saveCardMessage;
    this.spinnerMonth = spinnerMonth;
    this.spinnerType = spinnerType;
    this.spinnerYear = spinnerYear;
    this.title = title;
    this.tvCouponApplied = tvCouponApplied;
    this.tvPaymentTimer = tvPaymentTimer;
    this.tvSaveCc = tvSaveCc;
  }

  /**
   * Returns the RelativeLayout passed to bind, which is the view to place into the caller's
   * hierarchy.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. With false, a null parent is accepted, and a non-null one only supplies layout
   * parameters during inflation.
   */
  public static FragmentCreditcarddetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself rather than parent.
    // bind needs that root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_creditcarddetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any RelativeLayout holding these ids. For example, if both iv_help and title are
   * absent, iv_help is reported, because the checks run in the order written and the first gap
   * ends the search.
   */
  public static FragmentCreditcarddetailsBinding bind(View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    missingId: {
      // The shared id variable is set before each lookup, so a break leaves it naming the view
      // that was not found.
      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_save_cc;
      CheckBox cbSaveCc = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveCc == null) {
        break missingId;
      }

      id = R.id.cb_update_cc;
      CheckBox cbUpdateCc = ViewBindings.findChildViewById(rootView, id);
      if (cbUpdateCc == null) {
        break missingId;
      }

      id = R.id.et_coupon_code;
      EditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.et_cvv;
      EditText etCvv = ViewBindings.findChildViewById(rootView, id);
      if (etCvv == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.iv_cvv_help;
      ImageView ivCvvHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivCvvHelp == null) {
        break missingId;
      }

      id = R.id.iv_delete_coupon;
      ImageView ivDeleteCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteCoupon == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_coupon_apply;
      LinearLayout llCouponApply = ViewBindings.findChildViewById(rootView, id);
      if (llCouponApply == null) {
        break missingId;
      }

      id = R.id.ll_coupon_code;
      LinearLayout llCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (llCouponCode == null) {
        break missingId;
      }

      id = R.id.ll_credit_card_holder;
      LinearLayout llCreditCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (llCreditCardHolder == null) {
        break missingId;
      }

      id = R.id.ll_cvv_help;
      LinearLayout llCvvHelp = ViewBindings.findChildViewById(rootView, id);
      if (llCvvHelp == null) {
        break missingId;
      }

      id = R.id.ll_update_cc;
      LinearLayout llUpdateCc = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateCc == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_coupon_applied;
      RelativeLayout rlCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (rlCouponApplied == null) {
        break missingId;
      }

      id = R.id.save_card_message;
      TextView saveCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (saveCardMessage == null) {
        break missingId;
      }

      id = R.id.spinner_month;
      Spinner spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.spinner_year;
      Spinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYear == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_coupon_applied;
      TextView tvCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponApplied == null) {
        break missingId;
      }

      id = R.id.tv_payment_timer;
      // Found as a plain View, because only the nested binding needs its concrete type. If this
      // view is absent, tv_payment_timer itself is reported, and the nested bind never runs.
      View tvPaymentTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTimer == null) {
        break missingId;
      }
      // Runs before tv_save_cc is checked, so anything thrown by the nested bind surfaces even
      // when tv_save_cc is also missing. Only this nested binding, not the raw view, is passed on
      // to the constructor.
      PaymentTimerBinding bindingTvPaymentTimer = PaymentTimerBinding.bind(tvPaymentTimer);

      id = R.id.tv_save_cc;
      TextView tvSaveCc = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveCc == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. A root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view message.
      return new FragmentCreditcarddetailsBinding((RelativeLayout) rootView, btnApply, btnSubmit,
          cbSaveCc, cbUpdateCc, etCouponCode, etCvv, etNumber, ivCvvHelp, ivDeleteCoupon, ivHelp,
          llCouponApply, llCouponCode, llCreditCardHolder, llCvvHelp, llUpdateCc, progressBar,
          rlCouponApplied, saveCardMessage, spinnerMonth, spinnerType, spinnerYear, title,
          tvCouponApplied, bindingTvPaymentTimer, tvSaveCc);
    }
    // Turns the numeric id into its package:type/entry name, so the message reads like "Missing
    // required view with ID: …:id/iv_help".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and so also from inflate, which returns bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
