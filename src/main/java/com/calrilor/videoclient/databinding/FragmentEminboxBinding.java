/*
 * Binds the fragment_eminbox layout to one field, a FloatingActionButton from the com.getbase
 * library under a RelativeLayout root. inflate creates the tree and calls bind, which throws a
 * NullPointerException with the resource name if that button is absent.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEminboxBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton floatingButton;

  private FragmentEminboxBinding(RelativeLayout rootView, FloatingActionButton floatingButton) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentEminboxBinding bind(View rootView) {
    // Looks up the child view; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.floating_button;
      // The cast needs the view with this id to be the com.getbase FloatingActionButton. Any other
      // class with the same id throws ClassCastException.
      FloatingActionButton floatingButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      return new FragmentEminboxBinding((RelativeLayout) rootView, floatingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentEminboxBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_eminbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
