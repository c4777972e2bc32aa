/*
 * Gives typed references to the views of the cssubscription_row_item layout: an image view, five
 * text views, two linear layouts, and the root itself exposed again as rowView. inflate creates
 * the layout and calls bind. bind looks up seven child views by id in a fixed order and throws
 * NullPointerException naming the first one absent. Only those seven lookups can fail, since
 * rowView needs no lookup.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class CssubscriptionRowItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final TextView callsRemaining;

  @NonNull
  public final LinearLayout callsRemainingHolder;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final TextView facility;

  @NonNull
  public final TextView phone;

  /**
   * Same object as rootView, so getRoot() and rowView are interchangeable, and a change made
   * through one is seen through the other.
   */
  @NonNull
  public final RelativeLayout rowView;

  /**
   * Receives the root twice, once as rootView and once as rowView, from bind.
   */
  private CssubscriptionRowItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView action,
      @NonNull TextView callsRemaining, @NonNull LinearLayout callsRemainingHolder,
      @NonNull LinearLayout details, @NonNull TextView expireDate, @NonNull TextView facility,
      @NonNull TextView phone, @NonNull RelativeLayout rowView) {
    this.rootView = rootView;
    this.action = action;
    this.callsRemaining = callsRemaining;
    this.callsRemainingHolder = callsRemainingHolder;
    this.details = details;
    this.expireDate = expireDate;
    this.facility = facility;
    this.phone = phone;
    this.rowView = rowView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CssubscriptionRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CssubscriptionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is this layout's own RelativeLayout; a requested
    // attach happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.cssubscription_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CssubscriptionRowItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; the failure path reads it after a break.
    int id;
    missingId: {
      id = R.id.action;
      ImageView action = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.callsRemaining;
      TextView callsRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callsRemaining == null) {
        break missingId;
      }

      id = R.id.callsRemainingHolder;
      // The cast means callsRemainingHolder and details must be LinearLayout in the layout, unlike
      // the RelativeLayout root.
      LinearLayout callsRemainingHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (callsRemainingHolder == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.expireDate;
      TextView expireDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.facility;
      TextView facility = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facility == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root layout itself is the row view.
      RelativeLayout rowView = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout has already thrown ClassCastException at the rowView
      // cast above, so this cast cannot fail.
      return new CssubscriptionRowItemBinding((RelativeLayout) rootView, action, callsRemaining,
          callsRemainingHolder, details, expireDate, facility, phone, rowView);
    }
    // Example: with action and callsRemaining present but callsRemainingHolder absent, id is
    // R.id.callsRemainingHolder and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
