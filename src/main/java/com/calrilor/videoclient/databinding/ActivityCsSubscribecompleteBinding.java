/*
 * Binds the subscribe-complete layout's views to typed fields. The inflate overloads build the
 * tree from the layout resource and pass its root to bind. bind looks up each required view, wraps
 * the toolbar in its own SupportToolBarBinding, and only then builds the instance. A missing view
 * stops the lookups and raises a NullPointerException that names that view's ID.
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

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCsSubscribecompleteBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a View; the toolbar's inner views are reached through it.
   */
  @NonNull
  public final SupportToolBarBinding csSubscribeCompleteActivityToolbar;

  @NonNull
  public final TextView manage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView successMessage;

  private ActivityCsSubscribecompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull SupportToolBarBinding csSubscribeCompleteActivityToolbar, @NonNull TextView manage,
      @NonNull ProgressBar progressBar, @NonNull TextView successMessage) {
    this.rootView = rootView;
    this.csSubscribeCompleteActivityToolbar = csSubscribeCompleteActivityToolbar;
    this.manage = manage;
    this.progressBar = progressBar;
    this.successMessage = successMessage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsSubscribecompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsSubscribecompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout's own root; attaching happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cs_subscribecomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsSubscribecompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cs_subscribe_complete_activity_toolbar;
      // Fetched as a plain View with no cast, because it is handed to SupportToolBarBinding.bind
      // instead of being stored directly.
      View csSubscribeCompleteActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (csSubscribeCompleteActivityToolbar == null) {
        break missingId;
      }
      // Wrapping happens straight after the null check and before the remaining lookups, so it
      // runs even if a later view is missing and the method then throws.
      SupportToolBarBinding binding_csSubscribeCompleteActivityToolbar = SupportToolBarBinding.bind(csSubscribeCompleteActivityToolbar);

      id = R.id.manage;
      TextView manage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.successMessage;
      TextView successMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCsSubscribecompleteBinding((RelativeLayout) rootView,
          binding_csSubscribeCompleteActivityToolbar, manage, progressBar, successMessage);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
