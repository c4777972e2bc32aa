/*
 * Binds the small fragment_cssignupoverview layout, a RelativeLayout root holding a ProgressBar
 * and two TextViews, to final fields. inflate creates the views and calls bind, which looks up the
 * three children in order and throws a NullPointerException naming the first id not found.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCssignupoverviewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar progressBar;

  public final TextView signUp;

  public final TextView text;

  private FragmentCssignupoverviewBinding(RelativeLayout rootView, ProgressBar progressBar,
      TextView signUp, TextView text) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.signUp = signUp;
    this.text = text;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCssignupoverviewBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block with id still set to the id being searched, so the
    // throw below reports that view. For example, a missing signUp stops the search before text is
    // looked up.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signUp;
      TextView signUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentCssignupoverviewBinding((RelativeLayout) rootView, progressBar, signUp,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentCssignupoverviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. It adds the root to parent only
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cssignupoverview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
