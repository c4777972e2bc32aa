/*
 * Gives typed references to the views of the dialog_ac_close_account layout: seven text views, two
 * of them the btn_left and btn_right buttons, plus a RelativeLayout named rl and a ScrollView. An
 * inflate method creates the layout and passes its root to bind. bind looks up all nine views by
 * id and builds the binding only when each is found; the first one missing ends the lookups and is
 * named in a NullPointerException.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class DialogAcCloseAccountBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billingAddress;

  @NonNull
  public final TextView bottomText;

  /**
   * Field named in camel case from the resource id btn_left; bind looks it up by R.id.btn_left,
   * and btnRight likewise by R.id.btn_right.
   */
  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final RelativeLayout rl;

  /**
   * bind casts the view with id scrollView to ScrollView, so the layout must use that class or a
   * ClassCastException follows.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView updateAddress;

  /**
   * Private, so a binding only exists once bind has found all nine views.
   */
  private DialogAcCloseAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView billingAddress, @NonNull TextView bottomText, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull RelativeLayout rl, @NonNull ScrollView scrollView,
      @NonNull TextView title, @NonNull TextView topText, @NonNull TextView updateAddress) {
    this.rootView = rootView;
    this.billingAddress = billingAddress;
    this.bottomText = bottomText;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.rl = rl;
    this.scrollView = scrollView;
    this.title = title;
    this.topText = topText;
    this.updateAddress = updateAddress;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in this call so the returned view is the dialog layout's root; a
    // requested attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ac_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcCloseAccountBinding bind(@NonNull View rootView) {
    // Set before each lookup and left at the failing one after a break.
    int id;
    missingId: {
      id = R.id.billingAddress;
      TextView billingAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView btnLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.updateAddress;
      TextView updateAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateAddress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException.
      return new DialogAcCloseAccountBinding((RelativeLayout) rootView, billingAddress, bottomText,
          btnLeft, btnRight, rl, scrollView, title, topText, updateAddress);
    }
    // For example, a layout without btn_left gives a message ending in
    // "com.calrilor.videoclient:id/btn_left".
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views after the first one are not reported until the earlier one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
