/*
 * Binds the e-message signup layout, which holds a nested toolbar, a frame container and a
 * progress bar, to typed fields. The inflate overloads inflate the layout and hand its root to
 * bind. bind looks up the three required views in order and wraps the toolbar in a
 * SupportToolBarBinding, throwing a NullPointerException that names the first missing ID.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityEmessageSignupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SupportToolBarBinding emessageSignupActivityToolbar;

  /**
   * Only the container is stored; this class puts nothing inside it.
   */
  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityEmessageSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull SupportToolBarBinding emessageSignupActivityToolbar,
      @NonNull FrameLayout flFragment, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emessageSignupActivityToolbar = emessageSignupActivityToolbar;
    this.flFragment = flFragment;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmessageSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmessageSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind always receives the layout's own root; attaching
    // follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_emessage_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmessageSignupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was missing.
      id = R.id.emessage_signup_activity_toolbar;
      View emessageSignupActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emessageSignupActivityToolbar == null) {
        break missingId;
      }
      // Wrapped straight after its null check, before the other two lookups run.
      SupportToolBarBinding binding_emessageSignupActivityToolbar = SupportToolBarBinding.bind(emessageSignupActivityToolbar);

      id = R.id.fl_fragment;
      FrameLayout flFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityEmessageSignupBinding((RelativeLayout) rootView,
          binding_emessageSignupActivityToolbar, flFragment, progressBar);
    }
    // Turns the missing numeric ID into its resource name, reporting only the first view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
