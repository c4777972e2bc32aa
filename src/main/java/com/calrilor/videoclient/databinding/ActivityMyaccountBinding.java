/*
 * Gives typed access to the views of the activity_myaccount layout: eighteen child views and a
 * nested SupportToolBarBinding for the toolbar. The inflate overloads build the tree and delegate
 * to bind, and bind can also be used alone on a tree that already exists. bind looks up all
 * nineteen ids in a fixed order, stops at the first one that is absent and throws, so a returned
 * binding holds every one of them. Some children are kept as plain View because bind takes them
 * without a cast.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * Class representing a fully inflated layout and all its views.
 * Supports both binding to an existing layout and inflating.
 */
public final class ActivityMyaccountBinding {
  /**
   * Top of the tree bind was given. Because bind casts it to RelativeLayout, the layout must start
   * with one.
   */
  private final RelativeLayout rootView;
  public final RelativeLayout header;
  public final TextView headerText;
  /**
   * line1, line2, line3 and topLine are plain View. bind takes them without a cast, so any widget
   * type under those ids is accepted.
   */
  public final View line1;
  public final View line2;
  public final View line3;
  public final LinearLayout llAccountInfo;
  public final LinearLayout llButtons;
  public final ProgressBar progressBar;
  public final RelativeLayout rlAddFacility;
  public final RelativeLayout rlManageAccount;
  public final RelativeLayout rlMyVisits;
  public final RelativeLayout rlScheduleVisit;
  /**
   * A nested binding rather than a view; the toolbar's own children are reached through it.
   */
  public final SupportToolBarBinding svcActivityToolbar;
  public final View topLine;
  public final TextView tvAccountNumber;
  public final TextView tvAvailableFunds;
  /**
   * Typed as LinearLayout, matching the cast bind applies to this id.
   */
  public final LinearLayout tvAvailableFundsHolder;
  public final TextView tvMyVisits;
  public final TextView tvStatus;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private ActivityMyaccountBinding(
      RelativeLayout rootView,
      RelativeLayout header,
      TextView headerText,
      View line1,
      View line2,
      View line3,
      LinearLayout llAccountInfo,
      LinearLayout llButtons,
      ProgressBar progressBar,
      RelativeLayout rlAddFacility,
      RelativeLayout rlManageAccount,
      RelativeLayout rlMyVisits,
      RelativeLayout rlScheduleVisit,
      SupportToolBarBinding svcActivityToolbar,
      View topLine,
      TextView tvAccountNumber,
      TextView tvAvailableFunds,
      LinearLayout tvAvailableFundsHolder,
      TextView tvMyVisits,
      TextView tvStatus
  ) {
    this.rootView = rootView;
    this.header = header;
    this.headerText = headerText;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llAccountInfo = llAccountInfo;
    this.llButtons = llButtons;
    this.progressBar = progressBar;
    this.rlAddFacility = rlAddFacility;
    this.rlManageAccount = rlManageAccount;
    this.rlMyVisits = rlMyVisits;
    this.rlScheduleVisit = rlScheduleVisit;
    this.svcActivityToolbar = svcActivityToolbar;
    this.topLine = topLine;
    this.tvAccountNumber = tvAccountNumber;
    this.tvAvailableFunds = tvAvailableFunds;
    this.tvAvailableFundsHolder = tvAvailableFundsHolder;
    this.tvMyVisits = tvMyVisits;
    this.tvStatus = tvStatus;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMyaccountBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, leaving the caller to place getRoot in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  public static ActivityMyaccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind requires. Attaching
    // happens below instead.
    View root = inflater.inflate(R.layout.activity_myaccount, parent, false);
    // parent must be non-null whenever this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyaccountBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from inside this block lands after it, at the throw, with id still holding the last
    // id tried.
    missingId: {
      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_account_info;
      // If the view under ll_account_info is not a LinearLayout, this cast throws
      // ClassCastException before the null check runs.
      LinearLayout llAccountInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAccountInfo == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_add_facility;
      RelativeLayout rlAddFacility = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAddFacility == null) {
        break missingId;
      }

      id = R.id.rl_manage_account;
      RelativeLayout rlManageAccount = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlManageAccount == null) {
        break missingId;
      }

      id = R.id.rl_my_visits;
      RelativeLayout rlMyVisits = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMyVisits == null) {
        break missingId;
      }

      id = R.id.rl_schedule_visit;
      RelativeLayout rlScheduleVisit = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlScheduleVisit == null) {
        break missingId;
      }

      id = R.id.svc_activity_toolbar;
      View svcActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (svcActivityToolbar == null) {
        break missingId;
      }
      // Built from the toolbar view only after the null check above.
      SupportToolBarBinding binding_svcActivityToolbar = SupportToolBarBinding.bind(svcActivityToolbar);

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      TextView tvAccountNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_available_funds;
      TextView tvAvailableFunds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableFunds == null) {
        break missingId;
      }

      id = R.id.tv_available_funds_holder;
      LinearLayout tvAvailableFundsHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableFundsHolder == null) {
        break missingId;
      }

      id = R.id.tv_my_visits;
      TextView tvMyVisits = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyVisits == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The arguments must follow the
      // constructor's parameter order, since several share a type and a swap would still compile.
      return new ActivityMyaccountBinding((RelativeLayout) rootView, header, headerText, line1, line2,
          line3, llAccountInfo, llButtons, progressBar, rlAddFacility, rlManageAccount, rlMyVisits,
          rlScheduleVisit, binding_svcActivityToolbar, topLine, tvAccountNumber, tvAvailableFunds,
          tvAvailableFundsHolder, tvMyVisits, tvStatus);
    }
    // For example, if tv_status were the only absent child, every earlier lookup passes and the
    // break happens at the last check. The message then carries the resource name for tv_status,
    // in package:id/tv_status form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time means a layout that lacks a required view fails before any field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
