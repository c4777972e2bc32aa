/*
 * Binds the activity_emessage_stamphistory layout to typed fields, so one call gives a caller the
 * root and six views. Both inflate overloads build the view tree and end in bind. bind looks up
 * each view by id under the root, wraps the toolbar view in a SupportToolBarBinding and passes
 * everything to the private constructor. All fields are final, so an instance stays tied to the
 * tree it was built from.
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

public final class ActivityEmessageStamphistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a raw View: bind wraps the view found for the toolbar id, so the
   * toolbar's own children can be reached through this field.
   */
  @NonNull
  public final SupportToolBarBinding emessageStampHistoryActivityToolbar;

  @NonNull
  public final LinearLayout emptyStampHistory;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView purchaseStamps;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ActivityEmessageStamphistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull SupportToolBarBinding emessageStampHistoryActivityToolbar,
      @NonNull LinearLayout emptyStampHistory, @NonNull View line,
      @NonNull ProgressBar progressBar, @NonNull TextView purchaseStamps,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emessageStampHistoryActivityToolbar = emessageStampHistoryActivityToolbar;
    this.emptyStampHistory = emptyStampHistory;
    this.line = line;
    this.progressBar = progressBar;
    this.purchaseStamps = purchaseStamps;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmessageStamphistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is detached and is inflated
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmessageStamphistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent only supplies layout params here, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_emessage_stamphistory, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null; a null parent with true throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmessageStamphistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Lookups run in this fixed order, and the first null breaks out with id still set. Only the
    // first missing view is reported, and the views after it are not checked.
    missingId: {
      id = R.id.emessage_stamp_history_activity_toolbar;
      View emessageStampHistoryActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emessageStampHistoryActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_emessageStampHistoryActivityToolbar = SupportToolBarBinding.bind(emessageStampHistoryActivityToolbar);

      id = R.id.emptyStampHistory;
      LinearLayout emptyStampHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyStampHistory == null) {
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

      id = R.id.purchaseStamps;
      TextView purchaseStamps = ViewBindings.findChildViewById(rootView, id);
      if (purchaseStamps == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assumes the passed root is a RelativeLayout; any other type throws ClassCastException
      // here, even after all six lookups succeed.
      return new ActivityEmessageStamphistoryBinding((RelativeLayout) rootView,
          binding_emessageStampHistoryActivityToolbar, emptyStampHistory, line, progressBar,
          purchaseStamps, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
