/*
 * Wraps the inflated manage-settings screen, giving typed access to its header, a nested toolbar
 * binding, two progress bars, a processing container and a set of icon and row views. inflate
 * builds the tree from R.layout.activity_manage_settings and passes the root to bind. bind checks
 * each id in a fixed order, casts the root to RelativeLayout and builds the immutable holder, or
 * throws with the resource name of the first missing id. No listeners or visibility are set
 * anywhere in this class; callers do that through the public fields.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityManageSettingsBinding {
  /**
   * Reached through getRoot; bind's cast requires the layout root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView ivAuthorizedNumbers;

  @NonNull
  public final ImageView ivAutopay;

  @NonNull
  public final ImageView ivBlockCalls;

  @NonNull
  public final ImageView ivCallDetails;

  @NonNull
  public final ImageView ivCloseAccount;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivUpdateCard;

  /**
   * A nested binding for the included toolbar rather than a view; its children are reached through
   * that binding's fields.
   */
  @NonNull
  public final SupportToolBarBinding manageSettingsActivityToolbar;

  @NonNull
  public final RelativeLayout processing;

  /**
   * progressBar and progressBarSpinner use distinct ids and both are required, so the layout must
   * contain both.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSpinner;

  /**
   * The rl fields are plain containers; nothing here attaches click handling, so callers must wire
   * each one themselves.
   */
  @NonNull
  public final RelativeLayout rlAuthorizedNumbers;

  @NonNull
  public final RelativeLayout rlAutopayTextpay;

  @NonNull
  public final RelativeLayout rlBlockCalls;

  @NonNull
  public final RelativeLayout rlCallDetails;

  @NonNull
  public final RelativeLayout rlCloseAccount;

  @NonNull
  public final RelativeLayout rlTransactionDetails;

  @NonNull
  public final RelativeLayout rlUpdateCard;

  /**
   * Private, so only bind creates instances, after every lookup has passed its null check.
   */
  private ActivityManageSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull ImageView ivAuthorizedNumbers, @NonNull ImageView ivAutopay,
      @NonNull ImageView ivBlockCalls, @NonNull ImageView ivCallDetails,
      @NonNull ImageView ivCloseAccount, @NonNull ImageView ivHistory,
      @NonNull ImageView ivUpdateCard, @NonNull SupportToolBarBinding manageSettingsActivityToolbar,
      @NonNull RelativeLayout processing, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarSpinner, @NonNull RelativeLayout rlAuthorizedNumbers,
      @NonNull RelativeLayout rlAutopayTextpay, @NonNull RelativeLayout rlBlockCalls,
      @NonNull RelativeLayout rlCallDetails, @NonNull RelativeLayout rlCloseAccount,
      @NonNull RelativeLayout rlTransactionDetails, @NonNull RelativeLayout rlUpdateCard) {
    this.rootView = rootView;
    this.header = header;
    this.headerText = headerText;
    this.ivAuthorizedNumbers = ivAuthorizedNumbers;
    this.ivAutopay = ivAutopay;
    this.ivBlockCalls = ivBlockCalls;
    this.ivCallDetails = ivCallDetails;
    this.ivCloseAccount = ivCloseAccount;
    this.ivHistory = ivHistory;
    this.ivUpdateCard = ivUpdateCard;
    this.manageSettingsActivityToolbar = manageSettingsActivityToolbar;
    this.processing = processing;
    this.progressBar = progressBar;
    this.progressBarSpinner = progressBarSpinner;
    this.rlAuthorizedNumbers = rlAuthorizedNumbers;
    this.rlAutopayTextpay = rlAutopayTextpay;
    this.rlBlockCalls = rlBlockCalls;
    this.rlCallDetails = rlCallDetails;
    this.rlCloseAccount = rlCloseAccount;
    this.rlTransactionDetails = rlTransactionDetails;
    this.rlUpdateCard = rlUpdateCard;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true adds the root afterwards and
    // requires a non-null parent, or addView fails on null.
    View root = inflater.inflate(R.layout.activity_manage_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // Lookups stop at the first missing id, so only that one is reported.
    missingId: {
      id = R.id.header;
      // The header is checked first, so a layout missing it reports header even when later ids are
      // also absent.
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.iv_authorized_numbers;
      ImageView ivAuthorizedNumbers = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorizedNumbers == null) {
        break missingId;
      }

      id = R.id.iv_autopay;
      ImageView ivAutopay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAutopay == null) {
        break missingId;
      }

      id = R.id.iv_block_calls;
      ImageView ivBlockCalls = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBlockCalls == null) {
        break missingId;
      }

      id = R.id.iv_call_details;
      ImageView ivCallDetails = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCallDetails == null) {
        break missingId;
      }

      id = R.id.iv_close_account;
      ImageView ivCloseAccount = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAccount == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_update_card;
      ImageView ivUpdateCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateCard == null) {
        break missingId;
      }

      id = R.id.manage_settings_activity_toolbar;
      // Found as a plain View, then handed to SupportToolBarBinding.bind, which resolves the
      // toolbar's own children. A missing toolbar is caught here before that call.
      View manageSettingsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (manageSettingsActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_manageSettingsActivityToolbar = SupportToolBarBinding.bind(manageSettingsActivityToolbar);

      id = R.id.processing;
      // Cast to RelativeLayout; a different view class under this id fails with ClassCastException
      // instead of the missing-view error.
      RelativeLayout processing = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // R.id.progressBar is also looked up by the call-status and inbound-connect bindings; each
      // lookup searches only its own root's tree, so they do not clash.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      // Shares its id name with the loading screen's spinner. It resolves separately here because
      // the search stays within this root.
      ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.rl_authorized_numbers;
      RelativeLayout rlAuthorizedNumbers = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAuthorizedNumbers == null) {
        break missingId;
      }

      id = R.id.rl_autopay_textpay;
      RelativeLayout rlAutopayTextpay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAutopayTextpay == null) {
        break missingId;
      }

      id = R.id.rl_block_calls;
      RelativeLayout rlBlockCalls = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBlockCalls == null) {
        break missingId;
      }

      id = R.id.rl_call_details;
      RelativeLayout rlCallDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCallDetails == null) {
        break missingId;
      }

      id = R.id.rl_close_account;
      RelativeLayout rlCloseAccount = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCloseAccount == null) {
        break missingId;
      }

      id = R.id.rl_transaction_details;
      RelativeLayout rlTransactionDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTransactionDetails == null) {
        break missingId;
      }

      id = R.id.rl_update_card;
      // The last check; reaching the return below means every required view was found.
      RelativeLayout rlUpdateCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateCard == null) {
        break missingId;
      }

      // Arguments follow constructor order, so reordering parameters means reordering this call to
      // match.
      return new ActivityManageSettingsBinding((RelativeLayout) rootView, header, headerText,
          ivAuthorizedNumbers, ivAutopay, ivBlockCalls, ivCallDetails, ivCloseAccount, ivHistory,
          ivUpdateCard, binding_manageSettingsActivityToolbar, processing, progressBar,
          progressBarSpinner, rlAuthorizedNumbers, rlAutopayTextpay, rlBlockCalls, rlCallDetails,
          rlCloseAccount, rlTransactionDetails, rlUpdateCard);
    }
    // getResourceName yields the package:type/entry form, so a missing update-card row reports a
    // name ending in id/rl_update_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
