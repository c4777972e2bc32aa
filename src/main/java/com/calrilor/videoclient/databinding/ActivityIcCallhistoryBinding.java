/*
 * Binds the activity_ic_callhistory layout to a RelativeLayout root, a nested toolbar binding and
 * five views. These include the header, the noCallHistory text, a ProgressBar and a RecyclerView.
 * Both inflate overloads build the tree and call bind, and bind can also be used on a tree that is
 * already inflated. A binding is created only if every lookup succeeds; otherwise bind throws
 * NullPointerException with the name of the first missing id.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityIcCallhistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout like the root, but it is a separate child found under the root by the
   * header id.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final SupportToolBarBinding icCallHistoryActivityToolbar;

  @NonNull
  public final TextView noCallHistory;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityIcCallhistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull SupportToolBarBinding icCallHistoryActivityToolbar, @NonNull TextView noCallHistory,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.headerText = headerText;
    this.icCallHistoryActivityToolbar = icCallHistoryActivityToolbar;
    this.noCallHistory = noCallHistory;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIcCallhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIcCallhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the layout root comes back for bind. Attaching
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ic_callhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIcCallhistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // header is looked up first. If header and recyclerView are both missing, id still holds the
    // header id at the break, and only header is named.
    missingId: {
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

      id = R.id.ic_call_history_activity_toolbar;
      View icCallHistoryActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (icCallHistoryActivityToolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist, and gives nested typed access into its
      // subtree.
      SupportToolBarBinding binding_icCallHistoryActivityToolbar = SupportToolBarBinding.bind(icCallHistoryActivityToolbar);

      id = R.id.noCallHistory;
      TextView noCallHistory = ViewBindings.findChildViewById(rootView, id);
      if (noCallHistory == null) {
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

      return new ActivityIcCallhistoryBinding((RelativeLayout) rootView, header, headerText,
          binding_icCallHistoryActivityToolbar, noCallHistory, progressBar, recyclerView);
    }
    // Reached only through a break; getResourceName converts the stored id to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
