/*
 * Binds the fragment_vvmanage_billinginfo layout, a RelativeLayout root holding a billing
 * container, a header and a title text view. inflate produces the detached root, optionally adds
 * it to parent, and calls bind, which looks the children up by id and either returns a binding
 * with all of them set or throws a NullPointerException naming the first id it could not find.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.calrilor.videoclient.R;

public final class FragmentVvmanageBillinginfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as a RelativeLayout; a different view class under this id fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout billingHolder;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView tvBillingTitle;

  private FragmentVvmanageBillinginfoBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentVvmanageBillinginfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned for binding; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_vvmanage_billinginfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVvmanageBillinginfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is overwritten before each lookup, so after a break it names the missing view, e.g.
    // R.id.tv_billing_title when only the title is absent.
    missingId: {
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

      // The root must be a RelativeLayout; any other type throws ClassCastException at this cast.
      return new FragmentVvmanageBillinginfoBinding((RelativeLayout) rootView, billingHolder, header,
          tvBillingTitle);
    }
    // Converts the failed id into its package:id/entry name so the message identifies the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
