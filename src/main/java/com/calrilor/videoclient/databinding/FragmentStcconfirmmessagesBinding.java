/*
 * Holds typed references to the views of the fragment_stcconfirmmessages layout, whose outermost
 * view is a ScrollView. A caller either calls inflate, which builds the layout and hands its root
 * to bind, or calls bind directly on a view it already inflated. bind looks up every child view by
 * id in a fixed order and passes them all to the private constructor, so every public field is set
 * once and is non-null. If any id has no matching view, bind throws a NullPointerException naming
 * the first absent id instead of returning a partial binding.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.calrilor.videoclient.R;

public final class FragmentStcconfirmmessagesBinding {
  /**
   * The root itself, not a child found by id; it is kept private and reached only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView creditAmount;

  @NonNull
  public final LinearLayout creditHolder;

  @NonNull
  public final LinearLayout detailsHolder;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final LinearLayout llPaymentDesc;

  @NonNull
  public final LinearLayout llRechargeOn;

  @NonNull
  public final TextView messagePackage;

  @NonNull
  public final TextView packageCost;

  @NonNull
  public final TextView packageDetailsExpand;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView taxDetailsExpand;

  @NonNull
  public final TextView taxes;

  @NonNull
  public final LinearLayout taxesHolder;

  /**
   * Typed as plain View, so any view class carrying the top_line id is accepted by bind.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView total;

  /**
   * Requested as an AppCompatTextView, so a view with this id of another class fails in bind with
   * a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatTextView tvExistingRechargeDesc;

  @NonNull
  public final TextView tvPaymentSummary;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private FragmentStcconfirmmessagesBinding(@NonNull ScrollView rootView,
      @NonNull TextView creditAmount, @NonNull LinearLayout creditHolder,
      @NonNull LinearLayout detailsHolder, @NonNull TextView detailsTitle,
      @NonNull LinearLayout llPaymentDesc, @NonNull LinearLayout llRechargeOn,
      @NonNull TextView messagePackage, @NonNull TextView packageCost,
      @NonNull TextView packageDetailsExpand, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView submit,
      @NonNull TextView taxDetailsExpand, @NonNull TextView taxes,
      @NonNull LinearLayout taxesHolder, @NonNull View topLine, @NonNull TextView total,
      @NonNull AppCompatTextView tvExistingRechargeDesc, @NonNull TextView tvPaymentSummary) {
    this.rootView = rootView;
    this.creditAmount = creditAmount;
    this.creditHolder = creditHolder;
    this.detailsHolder = detailsHolder;
    this.detailsTitle = detailsTitle;
    this.llPaymentDesc = llPaymentDesc;
    this.llRechargeOn = llRechargeOn;
    this.messagePackage = messagePackage;
    this.packageCost = packageCost;
    this.packageDetailsExpand = packageDetailsExpand;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.submit = submit;
    this.taxDetailsExpand = taxDetailsExpand;
    this.taxes = taxes;
    this.taxesHolder = taxesHolder;
    this.topLine = topLine;
    this.total = total;
    this.tvExistingRechargeDesc = tvExistingRechargeDesc;
    this.tvPaymentSummary = tvPaymentSummary;
  }

  /**
   * Returns the same ScrollView that was passed to bind, i.e. the layout's outermost view, which
   * the caller attaches or shows as content.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStcconfirmmessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent,
    // while a non-null parent still supplies the layout params; bind needs that root.
    View root = inflater.inflate(R.layout.fragment_stcconfirmmessages, parent, false);
    // parent may be null only when attachToParent is false, because addView is called on it here;
    // the view is attached before bind runs, so a bind failure leaves it already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStcconfirmmessagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The block ends in a return, so code after it runs only through a break, and at that point id
    // still holds the id whose lookup just failed.
    missingId: {
      id = R.id.creditAmount;
      // findChildViewById searches the views under rootView for this id and yields null when none
      // has it, which is what each check below tests.
      TextView creditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditAmount == null) {
        break missingId;
      }

      id = R.id.creditHolder;
      LinearLayout creditHolder = ViewBindings.findChildViewById(rootView, id);
      if (creditHolder == null) {
        break missingId;
      }

      id = R.id.detailsHolder;
      LinearLayout detailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (detailsHolder == null) {
        break missingId;
      }

      id = R.id.detailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.ll_payment_desc;
      LinearLayout llPaymentDesc = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentDesc == null) {
        break missingId;
      }

      id = R.id.ll_recharge_on;
      LinearLayout llRechargeOn = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeOn == null) {
        break missingId;
      }

      id = R.id.messagePackage;
      TextView messagePackage = ViewBindings.findChildViewById(rootView, id);
      if (messagePackage == null) {
        break missingId;
      }

      id = R.id.packageCost;
      TextView packageCost = ViewBindings.findChildViewById(rootView, id);
      if (packageCost == null) {
        break missingId;
      }

      id = R.id.packageDetailsExpand;
      TextView packageDetailsExpand = ViewBindings.findChildViewById(rootView, id);
      if (packageDetailsExpand == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.taxDetailsExpand;
      TextView taxDetailsExpand = ViewBindings.findChildViewById(rootView, id);
      if (taxDetailsExpand == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      id = R.id.taxesHolder;
      LinearLayout taxesHolder = ViewBindings.findChildViewById(rootView, id);
      if (taxesHolder == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tv_existing_recharge_desc;
      AppCompatTextView tvExistingRechargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExistingRechargeDesc == null) {
        break missingId;
      }

      id = R.id.tv_payment_summary;
      TextView tvPaymentSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentSummary == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new FragmentStcconfirmmessagesBinding((ScrollView) rootView, creditAmount, creditHolder,
          detailsHolder, detailsTitle, llPaymentDesc, llRechargeOn, messagePackage, packageCost,
          packageDetailsExpand, progressBar, recyclerView, submit, taxDetailsExpand, taxes,
          taxesHolder, topLine, total, tvExistingRechargeDesc, tvPaymentSummary);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry; if taxes were absent the message would end with id/taxes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
