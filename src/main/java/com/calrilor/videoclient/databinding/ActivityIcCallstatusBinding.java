/*
 * Wraps the inflated call-status screen, holding one typed reference per required view so callers
 * skip repeated id lookups. inflate builds the view tree from R.layout.activity_ic_callstatus and
 * hands its root to bind, which resolves each child by id in a fixed order and either builds the
 * holder or throws. Every field is final and set once in the constructor. The toolbar is exposed
 * as its own nested binding rather than as a raw view.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityIcCallstatusBinding {
  /**
   * Reached through getRoot; bind casts the given root to RelativeLayout, so a root of another
   * type fails there with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  /**
   * A nested binding for the included toolbar, not a view; the toolbar's inner views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final SupportToolBarBinding icCallStatusActivityToolbar;

  @NonNull
  public final TextView initialStatus;

  @NonNull
  public final TextView pollingStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View space;

  @NonNull
  public final ScrollView statusHolder;

  /**
   * Private so that only bind creates instances, and only after every lookup has passed its null
   * check.
   */
  private ActivityIcCallstatusBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull SupportToolBarBinding icCallStatusActivityToolbar, @NonNull TextView initialStatus,
      @NonNull TextView pollingStatus, @NonNull ProgressBar progressBar, @NonNull View space,
      @NonNull ScrollView statusHolder) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.header = header;
    this.headerText = headerText;
    this.icCallStatusActivityToolbar = icCallStatusActivityToolbar;
    this.initialStatus = initialStatus;
    this.pollingStatus = pollingStatus;
    this.progressBar = progressBar;
    this.space = space;
    this.statusHolder = statusHolder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIcCallstatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIcCallstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching.
    // The addView below does the attaching, so attachToParent true needs a non-null parent or that
    // call fails on null.
    View root = inflater.inflate(R.layout.activity_ic_callstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIcCallstatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // Only the first missing view is reported; lookups after it are not run.
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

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

      id = R.id.ic_call_status_activity_toolbar;
      View icCallStatusActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (icCallStatusActivityToolbar == null) {
        break missingId;
      }
      // The toolbar view found above is handed to SupportToolBarBinding.bind, which resolves the
      // toolbar's own children.
      SupportToolBarBinding binding_icCallStatusActivityToolbar = SupportToolBarBinding.bind(icCallStatusActivityToolbar);

      id = R.id.initialStatus;
      TextView initialStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (initialStatus == null) {
        break missingId;
      }

      id = R.id.pollingStatus;
      TextView pollingStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pollingStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statusHolder;
      ScrollView statusHolder = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      return new ActivityIcCallstatusBinding((RelativeLayout) rootView, cancel, header, headerText,
          binding_icCallStatusActivityToolbar, initialStatus, pollingStatus, progressBar, space,
          statusHolder);
    }
    // getResourceName returns the full package:type/entry form, so a missing cancel view yields a
    // message ending in id/cancel, naming the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
