/*
 * Inflates or wraps the activity_stc_balances layout and holds typed, non-null references to its
 * required child views, plus a nested SupportToolBarBinding for the toolbar view. Both inflate
 * overloads end in bind. bind looks up every view by ID under the root and builds the binding only
 * when all of them are found. Otherwise it throws a NullPointerException naming the first missing
 * ID. All fields are final once built, so callers read views straight from the public fields and
 * take the root from getRoot.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStcBalancesBinding {
  /**
   * Private and typed as LinearLayout because bind casts the root to that class before
   * construction; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout balanceAlertHolder;

  @NonNull
  public final AppCompatEditText etBalanceAlert;

  @NonNull
  public final LinearLayout historyHolder;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView purchaseHistory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat switchBalanceAlert;

  /**
   * Holds what SupportToolBarBinding.bind returned for the view with the toolbar ID, not that View
   * itself.
   */
  @NonNull
  public final SupportToolBarBinding textConnectTotalMessagesActivityToolbar;

  @NonNull
  public final AppCompatTextView tvBalanceAlert;

  @NonNull
  public final AppCompatTextView tvBalanceAlertDesc;

  @NonNull
  public final AppCompatTextView tvBalances;

  @NonNull
  public final AppCompatTextView tvBalancesDesc;

  private ActivityStcBalancesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout balanceAlertHolder, @NonNull AppCompatEditText etBalanceAlert,
      @NonNull LinearLayout historyHolder, @NonNull View line, @NonNull ProgressBar progressBar,
      @NonNull TextView purchaseHistory, @NonNull RecyclerView recyclerView,
      @NonNull SwitchCompat switchBalanceAlert,
      @NonNull SupportToolBarBinding textConnectTotalMessagesActivityToolbar,
      @NonNull AppCompatTextView tvBalanceAlert, @NonNull AppCompatTextView tvBalanceAlertDesc,
      @NonNull AppCompatTextView tvBalances, @NonNull AppCompatTextView tvBalancesDesc) {
    this.rootView = rootView;
    this.balanceAlertHolder = balanceAlertHolder;
    this.etBalanceAlert = etBalanceAlert;
    this.historyHolder = historyHolder;
    this.line = line;
    this.progressBar = progressBar;
    this.purchaseHistory = purchaseHistory;
    this.recyclerView = recyclerView;
    this.switchBalanceAlert = switchBalanceAlert;
    this.textConnectTotalMessagesActivityToolbar = textConnectTotalMessagesActivityToolbar;
    this.tvBalanceAlert = tvBalanceAlert;
    this.tvBalanceAlertDesc = tvBalanceAlertDesc;
    this.tvBalances = tvBalances;
    this.tvBalancesDesc = tvBalancesDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStcBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout's root gets no layout params from any parent; use the
    // three-argument overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStcBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the parent can supply layout params while inflate
    // still returns the layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_stc_balances, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, not only one from inflate, but it must be a LinearLayout for the cast
   * in the constructor call to succeed.
   */
  @NonNull
  public static ActivityStcBalancesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block with its ID in id.
    int id;
    // Lookups run in field order and stop at the first null, so only one ID is ever reported: if
    // both et_balance_alert and tv_balances are absent, id still holds et_balance_alert's ID at
    // the break, and the message names that one.
    missingId: {
      id = R.id.balance_alert_holder;
      RelativeLayout balanceAlertHolder = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertHolder == null) {
        break missingId;
      }

      id = R.id.et_balance_alert;
      AppCompatEditText etBalanceAlert = ViewBindings.findChildViewById(rootView, id);
      if (etBalanceAlert == null) {
        break missingId;
      }

      id = R.id.history_holder;
      LinearLayout historyHolder = ViewBindings.findChildViewById(rootView, id);
      if (historyHolder == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseHistory;
      TextView purchaseHistory = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHistory == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_balance_alert;
      SwitchCompat switchBalanceAlert = ViewBindings.findChildViewById(rootView, id);
      if (switchBalanceAlert == null) {
        break missingId;
      }

      id = R.id.text_connect_total_messages_activity_toolbar;
      View textConnectTotalMessagesActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textConnectTotalMessagesActivityToolbar == null) {
        break missingId;
      }
      // The toolbar is found and null-checked as a plain View like the rest, then handed to
      // SupportToolBarBinding.bind; the constructor receives that nested binding.
      SupportToolBarBinding binding_textConnectTotalMessagesActivityToolbar = SupportToolBarBinding.bind(textConnectTotalMessagesActivityToolbar);

      id = R.id.tv_balance_alert;
      AppCompatTextView tvBalanceAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAlert == null) {
        break missingId;
      }

      id = R.id.tv_balance_alert_desc;
      AppCompatTextView tvBalanceAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAlertDesc == null) {
        break missingId;
      }

      id = R.id.tv_balances;
      AppCompatTextView tvBalances = ViewBindings.findChildViewById(rootView, id);
      if (tvBalances == null) {
        break missingId;
      }

      id = R.id.tv_balances_desc;
      AppCompatTextView tvBalancesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBalancesDesc == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; a root of another class fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityStcBalancesBinding((LinearLayout) rootView, balanceAlertHolder,
          etBalanceAlert, historyHolder, line, progressBar, purchaseHistory, recyclerView,
          switchBalanceAlert, binding_textConnectTotalMessagesActivityToolbar, tvBalanceAlert,
          tvBalanceAlertDesc, tvBalances, tvBalancesDesc);
    }
    // Only reachable through a break, because the block's one normal exit is the return;
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
