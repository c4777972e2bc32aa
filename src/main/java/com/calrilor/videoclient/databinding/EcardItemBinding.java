/*
 * Binds the ecard_item layout: a LinearLayout root that holds an add button and a Fresco
 * SimpleDraweeView image. Callers must use the three-argument inflate, which passes the root to
 * bind. bind resolves btn_add and then image, and throws for the first one missing.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class EcardItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnAdd;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final LinearLayout llRowView;

  private EcardItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnAdd,
      @NonNull SimpleDraweeView image, @NonNull LinearLayout llRowView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.image = image;
    this.llRowView = llRowView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ecard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add;
      // The declared type is AppCompatTextView, so the layout's btn_add must be that class or a
      // subclass, or the assignment fails with ClassCastException.
      AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken from the root only after both children are found, so llRowView and getRoot always
      // refer to the same view.
      LinearLayout llRowView = (LinearLayout) rootView;

      return new EcardItemBinding((LinearLayout) rootView, btnAdd, image, llRowView);
    }
    // Reached only by a break, so id is either R.id.btn_add or R.id.image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
