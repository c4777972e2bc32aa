/*
 * Gives typed access to the fragment_emstamps layout's ProgressBar and five TextViews under a
 * RelativeLayout root. inflate always inflates without attaching, adds the root to parent only on
 * request, and passes it to bind. bind searches the six ids in a fixed order and calls the private
 * constructor only when every view exists. Otherwise it throws a NullPointerException whose
 * message is built from the resource name of the first missing id.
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

public final class FragmentEmstampsBinding {
  private final RelativeLayout rootView;

  public final TextView buyStamps;

  public final ProgressBar progressBar;

  public final TextView stampHistory;

  public final TextView stampsText;

  public final TextView totalStamps;

  public final TextView transferStamps;

  private FragmentEmstampsBinding(RelativeLayout rootView, TextView buyStamps,
      ProgressBar progressBar, TextView stampHistory, TextView stampsText, TextView totalStamps,
      TextView transferStamps) {
    this.rootView = rootView;
    this.buyStamps = buyStamps;
    this.progressBar = progressBar;
    this.stampHistory = stampHistory;
    this.stampsText = stampsText;
    this.totalStamps = totalStamps;
    this.transferStamps = transferStamps;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentEmstampsBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // This labeled block is the only route to the return. A null lookup breaks out with id still
    // naming that view. For example, with buyStamps and progressBar found but stampHistory
    // missing, the remaining three ids are never checked.
    missingId: {
      id = R.id.buyStamps;
      TextView buyStamps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyStamps == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stampHistory;
      TextView stampHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stampHistory == null) {
        break missingId;
      }

      id = R.id.stampsText;
      TextView stampsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stampsText == null) {
        break missingId;
      }

      id = R.id.totalStamps;
      TextView totalStamps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalStamps == null) {
        break missingId;
      }

      id = R.id.transferStamps;
      TextView transferStamps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transferStamps == null) {
        break missingId;
      }

      // Reached only after all six views resolve. A root that is not a RelativeLayout fails here
      // with a ClassCastException instead of the missing-view message.
      return new FragmentEmstampsBinding((RelativeLayout) rootView, buyStamps, progressBar,
          stampHistory, stampsText, totalStamps, transferStamps);
    }
    // The numeric id becomes its full package:type/entry resource name, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentEmstampsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false flag makes the inflater return the layout's root. When attachToParent is true the
    // root is attached afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emstamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
