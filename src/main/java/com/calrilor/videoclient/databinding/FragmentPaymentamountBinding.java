/*
 * Gives typed access to the views of the fragment_paymentamount layout, whose root is a
 * LinearLayout. inflate produces the view tree and bind resolves eighteen child views by ID in a
 * fixed order, ending with an exception at the first one that is missing. One child,
 * tv_payment_timer, is the root of a nested layout, so bind hands it to PaymentTimerBinding.bind
 * and stores that nested binding instead of the raw view. The remaining fields are the plain views
 * themselves, including a ScrollView and a RecyclerView, and each of them is non-null in a
 * returned binding.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentamountBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView btnSubmit;

  public final LinearLayout llLessCredit;

  public final LinearLayout llLessDiscount;

  public final LinearLayout llSalesTax;

  public final TextView notSavingCard;

  public final ProgressBar progressBar;

  public final ScrollView scrollView;

  public final RecyclerView taxDetailsRecyclerView;

  public final TextView title;

  public final TextView tvLessCredit;

  public final TextView tvLessDiscount;

  /**
   * Unlike the other fields this holds a binding object for the nested layout, so the timer's own
   * views are reached through it rather than directly from this class.
   */
  public final PaymentTimerBinding tvPaymentTimer;

  public final TextView tvPrice;

  public final TextView tvPriceForVisit;

  public final TextView tvSalesTax;

  public final TextView tvSubTotal;

  public final TextView tvTax;

  public final TextView tvTotal;

  private FragmentPaymentamountBinding(LinearLayout rootView, TextView btnSubmit,
      LinearLayout llLessCredit, LinearLayout llLessDiscount,
      LinearLayout llSalesTax, TextView notSavingCard,
      ProgressBar progressBar, ScrollView scrollView,
      RecyclerView taxDetailsRecyclerView, TextView title,
      TextView tvLessCredit, TextView tvLessDiscount,
      PaymentTimerBinding tvPaymentTimer, TextView tvPrice,
      TextView tvPriceForVisit, TextView tvSalesTax,
      TextView tvSubTotal, TextView tvTax, TextView tvTotal) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.llLessCredit = llLessCredit;
    this.llLessDiscount = llLessDiscount;
    this.llSalesTax = llSalesTax;
    this.notSavingCard = notSavingCard;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.taxDetailsRecyclerView = taxDetailsRecyclerView;
    this.title = title;
    this.tvLessCredit = tvLessCredit;
    this.tvLessDiscount = tvLessDiscount;
    this.tvPaymentTimer = tvPaymentTimer;
    this.tvPrice = tvPrice;
    this.tvPriceForVisit = tvPriceForVisit;
    this.tvSalesTax = tvSalesTax;
    this.tvSubTotal = tvSubTotal;
    this.tvTax = tvTax;
    this.tvTotal = tvTotal;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPaymentamountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned root as the LinearLayout itself
    // instead of parent, which bind requires; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paymentamount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentamountBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the
    // first missing ID. For example, if ll_sales_tax is absent, btn_submit and the two lookups
    // after it succeed, id is R.id.ll_sales_tax at the break, and that name is reported.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_less_credit;
      LinearLayout llLessCredit = ViewBindings.findChildViewById(rootView, id);
      if (llLessCredit == null) {
        break missingId;
      }

      id = R.id.ll_less_discount;
      LinearLayout llLessDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llLessDiscount == null) {
        break missingId;
      }

      id = R.id.ll_sales_tax;
      LinearLayout llSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (llSalesTax == null) {
        break missingId;
      }

      id = R.id.not_saving_card;
      TextView notSavingCard = ViewBindings.findChildViewById(rootView, id);
      if (notSavingCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taxDetailsRecyclerView;
      RecyclerView taxDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taxDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_less_credit;
      TextView tvLessCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvLessCredit == null) {
        break missingId;
      }

      id = R.id.tv_less_discount;
      TextView tvLessDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvLessDiscount == null) {
        break missingId;
      }

      id = R.id.tv_payment_timer;
      // Looked up as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested binding built from it next.
      View tvPaymentTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTimer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by the nested bind propagates
      // out of this method before tv_price and the later IDs are checked.
      PaymentTimerBinding binding_tvPaymentTimer = PaymentTimerBinding.bind(tvPaymentTimer);

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_for_visit;
      TextView tvPriceForVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceForVisit == null) {
        break missingId;
      }

      id = R.id.tv_sales_tax;
      TextView tvSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesTax == null) {
        break missingId;
      }

      id = R.id.tv_sub_total;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass; the arguments follow the constructor's order,
      // and the cast requires the layout root to be a LinearLayout.
      return new FragmentPaymentamountBinding((LinearLayout) rootView, btnSubmit, llLessCredit,
          llLessDiscount, llSalesTax, notSavingCard, progressBar, scrollView, taxDetailsRecyclerView,
          title, tvLessCredit, tvLessDiscount, binding_tvPaymentTimer, tvPrice, tvPriceForVisit,
          tvSalesTax, tvSubTotal, tvTax, tvTotal);
    }
    // Resolves the failing ID to its resource name; a missing tv_total, the last lookup, is
    // reported only after all seventeen earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
