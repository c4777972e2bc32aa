/*
 * Binds the ecard_categories_row_item layout, a LinearLayout row that holds one TextView with the
 * id name. Only the three-argument inflate exists, so callers always state the parent and whether
 * to attach. That inflate then passes the root to bind.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class EcardCategoriesRowItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRowView;

  @NonNull
  public final TextView name;

  private EcardCategoriesRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRowView, @NonNull TextView name) {
    this.rootView = rootView;
    this.llRowView = llRowView;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcardCategoriesRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ecard_categories_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcardCategoriesRowItemBinding bind(@NonNull View rootView) {
    // llRowView is the root itself, not a child, so it and getRoot return the same object. The
    // cast fails if the root is not a LinearLayout.
    LinearLayout llRowView = (LinearLayout) rootView;

    String missingId;
    int id = R.id.name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, the missing-id path throws inline instead of using a labelled
    // block.
    if (name == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EcardCategoriesRowItemBinding((LinearLayout) rootView, llRowView, name);
  }
}
