/*
 * Holds typed references to the views of the activity_advanceconnect layout, so callers reach them
 * without repeated lookups. inflate creates the layout and hands its root to bind. bind finds each
 * required id under the root in a fixed order, wraps the toolbar in a nested
 * SupportToolBarBinding, and only then calls the private constructor. A missing id ends the
 * lookups and throws NullPointerException naming that id, so a binding that was built never has a
 * null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * Immutable: every field is final and set once by the private constructor, which only bind calls.
 */
public final class ActivityAdvanceconnectBinding {
  /**
   * Private and exposed through getRoot; it is typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included toolbar, not a View; reach the toolbar's own views through
   * it.
   */
  @NonNull
  public final SupportToolBarBinding advanceConnectActivityToolbar;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout llAccountInfo;

  @NonNull
  public final LinearLayout llAvailableFunds;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llManageAccount;

  @NonNull
  public final LinearLayout llMyHistory;

  @NonNull
  public final LinearLayout llRequestCall;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * bind casts each lookup to the declared type, so if a widget's type changes in the layout, bind
   * fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvAddFunds;

  @NonNull
  public final TextView tvAvailableFunds;

  @NonNull
  public final TextView tvMyStatements;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRatesConsumerDisclosures;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * arguments without checking them again.
   */
  private ActivityAdvanceconnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull SupportToolBarBinding advanceConnectActivityToolbar,
      @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull LinearLayout llAccountInfo, @NonNull LinearLayout llAvailableFunds,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llManageAccount,
      @NonNull LinearLayout llMyHistory, @NonNull LinearLayout llRequestCall,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvAccountNumber, @NonNull TextView tvAddFunds,
      @NonNull TextView tvAvailableFunds, @NonNull TextView tvMyStatements,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvRatesConsumerDisclosures,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.advanceConnectActivityToolbar = advanceConnectActivityToolbar;
    this.header = header;
    this.headerText = headerText;
    this.llAccountInfo = llAccountInfo;
    this.llAvailableFunds = llAvailableFunds;
    this.llButtons = llButtons;
    this.llManageAccount = llManageAccount;
    this.llMyHistory = llMyHistory;
    this.llRequestCall = llRequestCall;
    this.progressBar = progressBar;
    this.relativeLayout = relativeLayout;
    this.tvAccountNumber = tvAccountNumber;
    this.tvAddFunds = tvAddFunds;
    this.tvAvailableFunds = tvAvailableFunds;
    this.tvMyStatements = tvMyStatements;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRatesConsumerDisclosures = tvRatesConsumerDisclosures;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the root that bind received, for use as a content view or to add to a container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is
   * attached somewhere.
   */
  @NonNull
  public static ActivityAdvanceconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvanceconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not
    // parent; passing parent still lets it build layout params that fit that container.
    View root = inflater.inflate(R.layout.activity_advanceconnect, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * The root must contain every id below and must be a ConstraintLayout; otherwise bind throws
   * instead of returning.
   */
  @NonNull
  public static ActivityAdvanceconnectBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    // Labeled block: any break jumps past the return to the throw below, so reaching the return
    // means every view was found.
    missingId: {
      id = R.id.advance_connect_activity_toolbar;
      // The toolbar is looked up as a plain View and then passed to SupportToolBarBinding.bind to
      // get the nested binding.
      View advanceConnectActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (advanceConnectActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_advanceConnectActivityToolbar = SupportToolBarBinding.bind(advanceConnectActivityToolbar);

      // Lookup order decides which id is reported: if both header and tv_status are missing, the
      // message names header, because header is checked first.
      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // id is assigned before each lookup, so after a break it still names the view that was not
      // found.
      id = R.id.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.ll_account_info;
      LinearLayout llAccountInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAccountInfo == null) {
        break missingId;
      }

      id = R.id.ll_available_funds;
      LinearLayout llAvailableFunds = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAvailableFunds == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_manage_account;
      LinearLayout llManageAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llManageAccount == null) {
        break missingId;
      }

      id = R.id.ll_my_history;
      LinearLayout llMyHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMyHistory == null) {
        break missingId;
      }

      id = R.id.ll_request_call;
      LinearLayout llRequestCall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRequestCall == null) {
        break missingId;
      }

      // progressBar is a required view like the others; a layout without this id fails here even
      // though every earlier view was found.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      TextView tvAccountNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_add_funds;
      TextView tvAddFunds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddFunds == null) {
        break missingId;
      }

      id = R.id.tv_available_funds;
      TextView tvAvailableFunds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableFunds == null) {
        break missingId;
      }

      id = R.id.tv_my_statements;
      TextView tvMyStatements = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyStatements == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_rates_consumer_disclosures;
      TextView tvRatesConsumerDisclosures = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatesConsumerDisclosures == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type passes every lookup and then fails
      // with ClassCastException.
      return new ActivityAdvanceconnectBinding((ConstraintLayout) rootView,
          binding_advanceConnectActivityToolbar, header, headerText, llAccountInfo,
          llAvailableFunds, llButtons, llManageAccount, llMyHistory, llRequestCall, progressBar,
          relativeLayout, tvAccountNumber, tvAddFunds, tvAvailableFunds, tvMyStatements,
          tvPhoneNumber, tvRatesConsumerDisclosures, tvStatus);
    }
    // getResourceName gives package:type/entry, for example com.calrilor.videoclient:id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and the resource name, so a failure here means the layout
    // lacks that id, not that a null argument was passed in.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
