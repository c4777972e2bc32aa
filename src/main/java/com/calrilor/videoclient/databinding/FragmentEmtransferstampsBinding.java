/*
 * Binds the views of the fragment_emtransferstamps layout to typed fields so callers reach them
 * without repeated lookups. A caller either calls inflate, which creates the view tree and hands
 * it to bind, or calls bind directly on a tree that already exists. bind looks up seven child
 * views by ID in a fixed order and builds the object only if every one is found; otherwise it
 * throws, naming the first missing ID. The fields are final and set once in the private
 * constructor, so a returned binding always refers to a complete set of views.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEmtransferstampsBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that bind searched
   * for the child fields.
   */
  private final RelativeLayout rootView;

  public final TextView inmateName;

  public final LinearLayout numStampsHolder;

  public final EditText numberOfStamps;

  public final ProgressBar progressBar;

  public final TextView transactionFee;

  public final TextView transfer;

  public final TextView weeklyLimit;

  private FragmentEmtransferstampsBinding(RelativeLayout rootView,
      TextView inmateName, LinearLayout numStampsHolder,
      EditText numberOfStamps, ProgressBar progressBar,
      TextView transactionFee, TextView transfer, TextView weeklyLimit) {
    this.rootView = rootView;
    this.inmateName = inmateName;
    this.numStampsHolder = numStampsHolder;
    this.numberOfStamps = numberOfStamps;
    this.progressBar = progressBar;
    this.transactionFee = transactionFee;
    this.transfer = transfer;
    this.weeklyLimit = weeklyLimit;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentEmtransferstampsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as
    // attaching, but the returned root stays the inflated layout rather than parent, which bind
    // needs. parent still supplies layout parameters, and it must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_emtransferstamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEmtransferstampsBinding bind(View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block, id still holds
    // the ID that failed and the message below names the first missing view.
    missingId: {
      id = R.id.inmateName;
      TextView inmateName = ViewBindings.findChildViewById(rootView, id);
      if (inmateName == null) {
        break missingId;
      }

      id = R.id.numStampsHolder;
      LinearLayout numStampsHolder = ViewBindings.findChildViewById(rootView, id);
      if (numStampsHolder == null) {
        break missingId;
      }

      id = R.id.numberOfStamps;
      EditText numberOfStamps = ViewBindings.findChildViewById(rootView, id);
      if (numberOfStamps == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.transactionFee;
      TextView transactionFee = ViewBindings.findChildViewById(rootView, id);
      if (transactionFee == null) {
        break missingId;
      }

      id = R.id.transfer;
      TextView transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.weeklyLimit;
      TextView weeklyLimit = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLimit == null) {
        break missingId;
      }

      // Reached only when all seven checks pass; the cast requires the layout root to be a
      // RelativeLayout, and any other root type throws ClassCastException here.
      return new FragmentEmtransferstampsBinding((RelativeLayout) rootView, inmateName,
          numStampsHolder, numberOfStamps, progressBar, transactionFee, transfer, weeklyLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
