/*
 * Binds the loading layout, whose one required child is a spinner ProgressBar. inflate builds the
 * tree from R.layout.activity_loading and passes the root to bind, which checks for the spinner
 * and casts the root to LinearLayout.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityLoadingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarSpinner;

  private ActivityLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarSpinner) {
    this.rootView = rootView;
    this.progressBarSpinner = progressBarSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true adds the root afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.progressBarSpinner;
      // findChildViewById searches the subtrees of the root's children, not the root itself, so
      // the spinner must sit below the root.
      ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      return new ActivityLoadingBinding((LinearLayout) rootView, progressBarSpinner);
    }
    // Reached only when the spinner is absent; the message carries its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
