/*
 * Binds the activity_parse_deeplink layout, which holds only a toolbar, wrapped in its own
 * SupportToolBarBinding, and a progress bar. inflate builds the tree and calls bind. bind checks
 * the toolbar first and the progress bar second, and throws on the first one that is missing.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * Class representing a fully inflated layout and all its views.
 * Supports both binding to an existing layout and inflating.
 */
public final class ActivityParseDeeplinkBinding {
  private final RelativeLayout rootView;
  public final SupportToolBarBinding parseDeeplinkActivityToolbar;
  public final ProgressBar progressBar;

  private ActivityParseDeeplinkBinding(
      RelativeLayout rootView,
      SupportToolBarBinding parseDeeplinkActivityToolbar,
      ProgressBar progressBar
  ) {
    this.rootView = rootView;
    this.parseDeeplinkActivityToolbar = parseDeeplinkActivityToolbar;
    this.progressBar = progressBar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityParseDeeplinkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityParseDeeplinkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. The parent, if given, only
    // supplies layout params until the addView call below.
    View root = inflater.inflate(R.layout.activity_parse_deeplink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityParseDeeplinkBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Breaking out skips the return and leaves id at the failed lookup's id, which the throw after
    // the block names.
    missingId: {
      id = R.id.parse_deeplink_activity_toolbar;
      View parseDeeplinkActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (parseDeeplinkActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_parseDeeplinkActivityToolbar = SupportToolBarBinding.bind(parseDeeplinkActivityToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a RelativeLayout.
      return new ActivityParseDeeplinkBinding((RelativeLayout) rootView,
          binding_parseDeeplinkActivityToolbar, progressBar);
    }
    // If both children were absent, the toolbar check fails first, so only the toolbar's id is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
