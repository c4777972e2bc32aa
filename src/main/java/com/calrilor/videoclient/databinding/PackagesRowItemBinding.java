/*
 * Binds packages_row_item, whose whole layout is one RadioButton, so the root and rbPackage refer
 * to the same object. inflate builds it detached, optionally adds it to parent, and bind checks
 * for null and casts.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

public final class PackagesRowItemBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * The same RadioButton instance as rootView; no child lookup is done for it.
   */
  @NonNull
  public final RadioButton rbPackage;

  private PackagesRowItemBinding(@NonNull RadioButton rootView, @NonNull RadioButton rbPackage) {
    this.rootView = rootView;
    this.rbPackage = rbPackage;
  }

  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PackagesRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params yet returns the RadioButton
    // itself for bind.
    View root = inflater.inflate(R.layout.packages_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackagesRowItemBinding bind(@NonNull View rootView) {
    // No id lookup exists to fail first, so an explicit null check gives a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the radio button itself, so a view of another type throws ClassCastException
    // here.
    RadioButton rbPackage = (RadioButton) rootView;

    return new PackagesRowItemBinding((RadioButton) rootView, rbPackage);
  }
}
