/*
 * Holds typed references to the views of a layout that pairs a list of subscriptions with an
 * empty-state message, a header and a nested toolbar binding. The inflate overloads inflate the
 * layout and pass its root to bind, which finds each required view in order and wraps the toolbar
 * view in a SupportToolBarBinding before the remaining lookups. When every lookup succeeds, the
 * private constructor stores them all. Otherwise bind throws a NullPointerException naming the
 * first ID it could not find.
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

public final class ActivityCsSubscriptionsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addSubscription;

  /**
   * A nested binding rather than a View; the toolbar's inner views are reached through it.
   */
  @NonNull
  public final SupportToolBarBinding csSubscriptionsActivityToolbar;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView noSubscriptions;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the reference is stored; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Plain View, so no cast is applied and any view type under this ID passes.
   */
  @NonNull
  public final View topLine;

  private ActivityCsSubscriptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addSubscription,
      @NonNull SupportToolBarBinding csSubscriptionsActivityToolbar,
      @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull TextView noSubscriptions, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull View topLine) {
    this.rootView = rootView;
    this.addSubscription = addSubscription;
    this.csSubscriptionsActivityToolbar = csSubscriptionsActivityToolbar;
    this.header = header;
    this.headerText = headerText;
    this.noSubscriptions = noSubscriptions;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.topLine = topLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the layout's own root while layout params
    // still come from parent.
    View root = inflater.inflate(R.layout.activity_cs_subscriptions, parent, false);
    // Needs a non-null parent; a null parent with attachToParent true throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsSubscriptionsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was missing.
    int id;
    // A break skips the return and falls through to the error path; the block returns only when
    // all eight lookups succeed.
    missingId: {
      id = R.id.addSubscription;
      TextView addSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addSubscription == null) {
        break missingId;
      }

      id = R.id.cs_subscriptions_activity_toolbar;
      // Left as a View without a cast because it is wrapped just below rather than stored.
      View csSubscriptionsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (csSubscriptionsActivityToolbar == null) {
        break missingId;
      }
      // Created before the remaining lookups run, so it exists even if one of them then fails.
      SupportToolBarBinding binding_csSubscriptionsActivityToolbar = SupportToolBarBinding.bind(csSubscriptionsActivityToolbar);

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

      id = R.id.noSubscriptions;
      TextView noSubscriptions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCsSubscriptionsBinding((RelativeLayout) rootView, addSubscription,
          binding_csSubscriptionsActivityToolbar, header, headerText, noSubscriptions, progressBar,
          recyclerView, topLine);
    }
    // Converts the failing ID into its resource name for the message; later missing views go
    // unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
