/*
 * Binds the fragment_ac_billinginfo layout, a RelativeLayout whose children include a header, a
 * billingHolder container and a billing title text view. Either inflate overload creates the tree
 * and calls bind. bind finds the three ids in order and builds the instance only if all of them
 * exist. A missing id ends in a NullPointerException whose message carries the resource name of
 * the first id not found.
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

public final class FragmentAcBillinginfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout billingHolder;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView tvBillingTitle;

  private FragmentAcBillinginfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout billingHolder, @NonNull RelativeLayout header,
      @NonNull TextView tvBillingTitle) {
    this.rootView = rootView;
    this.billingHolder = billingHolder;
    this.header = header;
    this.tvBillingTitle = tvBillingTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcBillinginfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcBillinginfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets the root's LayoutParams; attaching is left to the branch
    // below.
    View root = inflater.inflate(R.layout.fragment_ac_billinginfo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcBillinginfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // billingHolder is searched first, so its absence is reported even when header and
      // tv_billing_title are missing too.
      id = R.id.billingHolder;
      RelativeLayout billingHolder = ViewBindings.findChildViewById(rootView, id);
      if (billingHolder == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_billing_title;
      TextView tvBillingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching getRoot's return type.
      return new FragmentAcBillinginfoBinding((RelativeLayout) rootView, billingHolder, header,
          tvBillingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
