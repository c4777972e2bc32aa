/*
 * Inflates or wraps the activity_stc_messagehistory layout and holds typed references to six
 * required views, including the toolbar as a nested SupportToolBarBinding. Both inflate overloads
 * route the inflated root into bind. bind looks each ID up under the root in a fixed order and
 * builds the binding only if all are present. Otherwise it throws a NullPointerException with the
 * first missing resource name.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStcMessagehistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyMessageHistory;

  /**
   * Typed as plain View because bind only needs it to exist, not to be any particular widget
   * class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView purchaseMessages;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the result of SupportToolBarBinding.bind for the toolbar view, so callers get that
   * binding rather than a View.
   */
  @NonNull
  public final SupportToolBarBinding textConnectMessageHistoryActivityToolbar;

  private ActivityStcMessagehistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyMessageHistory, @NonNull View line,
      @NonNull ProgressBar progressBar, @NonNull TextView purchaseMessages,
      @NonNull RecyclerView recyclerView,
      @NonNull SupportToolBarBinding textConnectMessageHistoryActivityToolbar) {
    this.rootView = rootView;
    this.emptyMessageHistory = emptyMessageHistory;
    this.line = line;
    this.progressBar = progressBar;
    this.purchaseMessages = purchaseMessages;
    this.recyclerView = recyclerView;
    this.textConnectMessageHistoryActivityToolbar = textConnectMessageHistoryActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStcMessagehistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStcMessagehistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so inflate returns the layout root that bind expects;
    // attaching follows separately.
    View root = inflater.inflate(R.layout.activity_stc_messagehistory, parent, false);
    // parent must be non-null in this branch, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root can be bound, but it must be a RelativeLayout for the cast when the binding is built.
   */
  @NonNull
  public static ActivityStcMessagehistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block with its ID in id.
    int id;
    // Lookups stop at the first null, leaving its ID in id: if both line and recyclerView are
    // missing, line is reported, because it is checked before recyclerView.
    missingId: {
      id = R.id.emptyMessageHistory;
      LinearLayout emptyMessageHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageHistory == null) {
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

      id = R.id.purchaseMessages;
      TextView purchaseMessages = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMessages == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_connect_message_history_activity_toolbar;
      View textConnectMessageHistoryActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textConnectMessageHistoryActivityToolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built only after the toolbar view passed its null check.
      SupportToolBarBinding binding_textConnectMessageHistoryActivityToolbar = SupportToolBarBinding.bind(textConnectMessageHistoryActivityToolbar);

      // Reached only when all six lookups succeeded; a root of another class throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityStcMessagehistoryBinding((RelativeLayout) rootView, emptyMessageHistory,
          line, progressBar, purchaseMessages, recyclerView,
          binding_textConnectMessageHistoryActivityToolbar);
    }
    // Only a break from the block arrives here, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
