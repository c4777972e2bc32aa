/*
 * Gives typed references to the views of the activity_vv_manageother layout: two text views, a
 * header container, a plain View and a nested toolbar binding. The inflate methods inflate the
 * layout and pass its root to bind. bind finds each view by id in a fixed order and builds the
 * binding only when all five lookups succeed; otherwise it throws NullPointerException naming the
 * first missing id.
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

public final class ActivityVvManageotherBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  /**
   * Typed as plain View because bind applies no cast, so any view class with id view1 is accepted.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final SupportToolBarBinding vvManageOtherActivityToolbar;

  private ActivityVvManageotherBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
      @NonNull RelativeLayout header, @NonNull TextView headerText, @NonNull View view1,
      @NonNull SupportToolBarBinding vvManageOtherActivityToolbar) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.headerText = headerText;
    this.view1 = view1;
    this.vvManageOtherActivityToolbar = vvManageOtherActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVvManageotherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVvManageotherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vv_manageother, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVvManageotherBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to that lookup, skipping the
    // later ones.
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.vv_manage_other_activity_toolbar;
      View vvManageOtherActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vvManageOtherActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_vvManageOtherActivityToolbar = SupportToolBarBinding.bind(vvManageOtherActivityToolbar);

      // Casts the root without a check, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new ActivityVvManageotherBinding((RelativeLayout) rootView, body, header, headerText,
          view1, binding_vvManageOtherActivityToolbar);
    }
    // Converts the numeric id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
