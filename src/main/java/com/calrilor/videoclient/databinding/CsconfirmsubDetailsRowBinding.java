/*
 * Gives typed references to the two text views of the csconfirmsub_details_row layout, named
 * description and taxAmount, under a RelativeLayout root. inflate produces the layout and passes
 * its root to bind. bind looks up both views and builds the binding only if both exist; otherwise
 * it throws NullPointerException naming the first missing id.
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

public final class CsconfirmsubDetailsRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView taxAmount;

  private CsconfirmsubDetailsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull TextView taxAmount) {
    this.rootView = rootView;
    this.description = description;
    this.taxAmount = taxAmount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsconfirmsubDetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsconfirmsubDetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must be non-null,
    // as it is dereferenced on the next line.
    View root = inflater.inflate(R.layout.csconfirmsub_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsconfirmsubDetailsRowBinding bind(@NonNull View rootView) {
    int id;
    // If description is missing, taxAmount is never looked up and the message names description.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.taxAmount;
      TextView taxAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      return new CsconfirmsubDetailsRowBinding((RelativeLayout) rootView, description, taxAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
