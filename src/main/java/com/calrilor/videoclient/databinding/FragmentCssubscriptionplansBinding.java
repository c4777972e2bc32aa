/*
 * Wraps the fragment_cssubscriptionplans layout so its nine child views are available as typed
 * final fields. inflate always inflates without attaching, then optionally adds the root to
 * parent, and finally calls bind. bind resolves each id in declaration order and either calls the
 * private constructor with every view or throws a NullPointerException built from the resource
 * name of the first id it could not find.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCssubscriptionplansBinding {
  /**
   * Returned by getRoot. Its declared type forces bind to cast the incoming root, so the layout's
   * outermost element must be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final TextView facility;

  public final RelativeLayout header;

  public final TextView next;

  public final TextView number;

  public final LinearLayout plansHolder;

  public final ProgressBar progressBar;

  public final TextView state;

  public final LinearLayout stateHolder;

  public final View topLine;

  private FragmentCssubscriptionplansBinding(RelativeLayout rootView, TextView facility,
      RelativeLayout header, TextView next, TextView number, LinearLayout plansHolder,
      ProgressBar progressBar, TextView state, LinearLayout stateHolder, View topLine) {
    this.rootView = rootView;
    this.facility = facility;
    this.header = header;
    this.next = next;
    this.number = number;
    this.plansHolder = plansHolder;
    this.progressBar = progressBar;
    this.state = state;
    this.stateHolder = stateHolder;
    this.topLine = topLine;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCssubscriptionplansBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this block leaves it
    // naming the missing view. For example, if facility, header and next resolve but number does
    // not, the message is built from R.id.number.
    missingId: {
      id = R.id.facility;
      TextView facility = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facility == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.plansHolder;
      LinearLayout plansHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (plansHolder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateHolder;
      LinearLayout stateHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateHolder == null) {
        break missingId;
      }

      id = R.id.topLine;
      // topLine is kept as a plain View, so unlike the other lookups it is not cast.
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only when none of the nine lookups returned null. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new FragmentCssubscriptionplansBinding((RelativeLayout) rootView, facility, header,
          next, number, plansHolder, progressBar, state, stateHolder, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentCssubscriptionplansBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root. That root is then
    // attached by addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cssubscriptionplans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
