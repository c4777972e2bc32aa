/*
 * Binds fragment_eminmates to typed final fields: a com.getbase FloatingActionButton, an
 * empty-state LinearLayout, a ProgressBar and a RecyclerView under a RelativeLayout root. inflate
 * inflates detached, optionally adds the root to parent, then calls bind. bind resolves the four
 * ids in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEminmatesBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton floatingButton;

  public final LinearLayout llEmptyMessages;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  private FragmentEminmatesBinding(RelativeLayout rootView, FloatingActionButton floatingButton,
      LinearLayout llEmptyMessages, ProgressBar progressBar, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.llEmptyMessages = llEmptyMessages;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentEminmatesBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each search, so a break out of this block carries the missing view's id to
    // the throw. For example, if floating_button resolves but ll_empty_messages does not,
    // progressBar and recyclerView are never searched.
    missingId: {
      id = R.id.floating_button;
      FloatingActionButton floatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.ll_empty_messages;
      LinearLayout llEmptyMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmptyMessages == null) {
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

      // Reached only after all four lookups succeed. rootView must be a RelativeLayout or this
      // cast throws.
      return new FragmentEminmatesBinding((RelativeLayout) rootView, floatingButton, llEmptyMessages,
          progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentEminmatesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout root rather than parent. Attaching with addView when
    // attachToParent is true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_eminmates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
