/*
 * Binds the fragment_vv_transactiondetails layout, whose root is a RelativeLayout, to typed fields
 * for its header, progress bar, cancel control and the text views of one transaction's details.
 * inflate creates the layout without attaching it, optionally adds it to the parent, then defers
 * to bind. bind resolves each child id in declaration order and constructs the binding only once
 * every lookup has succeeded. The first id that resolves to no view stops the sequence and is
 * reported by name in a NullPointerException, so every field of a returned instance is non-null.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calrilor.videoclient.R;

public final class FragmentVvTransactiondetailsBinding {
  /**
   * The RelativeLayout root itself, reachable only through getRoot; it is a different object from
   * the header RelativeLayout below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView duration;

  /**
   * A RelativeLayout nested inside the root and found by id, so it is not the same view as
   * rootView even though both have the same type.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView inmateName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView referenceNumber;

  @NonNull
  public final TextView salesTax;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView totalAmount;

  /**
   * Requested as a LinearLayout; a view with the transactionDetails id of another class makes bind
   * throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout transactionDetails;

  @NonNull
  public final TextView visitationDate;

  @NonNull
  public final TextView visitationPrice;

  @NonNull
  public final TextView visitationTime;

  /**
   * Private, so bind is the only path to an instance, which is what keeps the non-null guarantee
   * on every field.
   */
  private FragmentVvTransactiondetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull TextView duration, @NonNull RelativeLayout header,
      @NonNull TextView headerText, @NonNull TextView inmateName,
      @NonNull ProgressBar progressBar, @NonNull TextView referenceNumber,
      @NonNull TextView salesTax, @NonNull TextView siteName, @NonNull TextView subtotal,
      @NonNull TextView totalAmount, @NonNull LinearLayout transactionDetails,
      @NonNull TextView visitationDate, @NonNull TextView visitationPrice,
      @NonNull TextView visitationTime) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.duration = duration;
    this.header = header;
    this.headerText = headerText;
    this.inmateName = inmateName;
    this.progressBar = progressBar;
    this.referenceNumber = referenceNumber;
    this.salesTax = salesTax;
    this.siteName = siteName;
    this.subtotal = subtotal;
    this.totalAmount = totalAmount;
    this.transactionDetails = transactionDetails;
    this.visitationDate = visitationDate;
    this.visitationPrice = visitationPrice;
    this.visitationTime = visitationTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVvTransactiondetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive layout params from
    // parent but still return the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_vv_transactiondetails, parent, false);
    // A null parent is allowed only when attachToParent is false, since addView is called on it;
    // the view is added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVvTransactiondetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was not found;
    // for example, if salesTax is absent, id equals R.id.salesTax and the later lookups never run.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.inmateName;
      TextView inmateName = ViewBindings.findChildViewById(rootView, id);
      if (inmateName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.referenceNumber;
      TextView referenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (referenceNumber == null) {
        break missingId;
      }

      id = R.id.salesTax;
      TextView salesTax = ViewBindings.findChildViewById(rootView, id);
      if (salesTax == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.transactionDetails;
      LinearLayout transactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (transactionDetails == null) {
        break missingId;
      }

      id = R.id.visitationDate;
      TextView visitationDate = ViewBindings.findChildViewById(rootView, id);
      if (visitationDate == null) {
        break missingId;
      }

      id = R.id.visitationPrice;
      TextView visitationPrice = ViewBindings.findChildViewById(rootView, id);
      if (visitationPrice == null) {
        break missingId;
      }

      id = R.id.visitationTime;
      TextView visitationTime = ViewBindings.findChildViewById(rootView, id);
      if (visitationTime == null) {
        break missingId;
      }

      // The cast requires the outermost element to be a RelativeLayout; binding any other root
      // view throws ClassCastException here.
      return new FragmentVvTransactiondetailsBinding((RelativeLayout) rootView, cancel, duration,
          header, headerText, inmateName, progressBar, referenceNumber, salesTax, siteName,
          subtotal, totalAmount, transactionDetails, visitationDate, visitationPrice,
          visitationTime);
    }
    // Uses rootView's Resources to turn the id into its package:id/entry name, so a missing cancel
    // view produces a message ending in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
