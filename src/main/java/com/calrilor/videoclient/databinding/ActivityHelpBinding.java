/*
 * Binds the activity_help layout: a RelativeLayout root, a nested SupportToolBarBinding and one
 * TextView. The inflate overloads build the tree and call bind. bind looks up the toolbar and the
 * text view by id and builds the binding only if both exist.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityHelpBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SupportToolBarBinding helpActivityToolbar;

  @NonNull
  public final TextView text;

  /**
   * Private, so a binding always comes out of bind with both views already checked for null.
   */
  private ActivityHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull SupportToolBarBinding helpActivityToolbar, @NonNull TextView text) {
    this.rootView = rootView;
    this.helpActivityToolbar = helpActivityToolbar;
    this.text = text;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done with addView, so this still returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.help_activity_toolbar;
      View helpActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_helpActivityToolbar = SupportToolBarBinding.bind(helpActivityToolbar);

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ActivityHelpBinding((RelativeLayout) rootView, binding_helpActivityToolbar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
