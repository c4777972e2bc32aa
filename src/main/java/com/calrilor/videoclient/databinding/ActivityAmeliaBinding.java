/*
 * Binds the activity_amelia layout's toolbar and WebView into typed fields. inflate creates the
 * layout and passes its root to bind. bind finds the toolbar, wraps it as a nested
 * SupportToolBarBinding, and then finds the WebView. If either lookup fails, bind throws
 * NullPointerException naming the missing id instead of returning a binding.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAmeliaBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SupportToolBarBinding ameliaActivityToolbar;

  /**
   * The view is cast to WebView in bind, so a different widget under this id fails there with
   * ClassCastException.
   */
  @NonNull
  public final WebView ameliaActivityWebView;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private ActivityAmeliaBinding(@NonNull ConstraintLayout rootView,
      @NonNull SupportToolBarBinding ameliaActivityToolbar,
      @NonNull WebView ameliaActivityWebView) {
    this.rootView = rootView;
    this.ameliaActivityToolbar = ameliaActivityToolbar;
    this.ameliaActivityWebView = ameliaActivityWebView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmeliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmeliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches through addView, so root stays the layout
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_amelia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmeliaBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    // Labeled block: a break skips the return and falls through to the throw.
    missingId: {
      id = R.id.amelia_activity_toolbar;
      // The toolbar is checked first, so if both views are missing the toolbar's id is the one
      // reported.
      View ameliaActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ameliaActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_ameliaActivityToolbar = SupportToolBarBinding.bind(ameliaActivityToolbar);

      id = R.id.amelia_activity_web_view;
      WebView ameliaActivityWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (ameliaActivityWebView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups, so a root of another type
      // ends in ClassCastException.
      return new ActivityAmeliaBinding((ConstraintLayout) rootView, binding_ameliaActivityToolbar,
          ameliaActivityWebView);
    }
    // The message names the missing id, for example
    // com.calrilor.videoclient:id/amelia_activity_web_view.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure here means the inflated layout lacks the named id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
