/*
 * Binds the stc_package_row_item layout, which holds a SwitchCompat and two AppCompatTextView
 * children under a RelativeLayout root. inflate builds the tree and can attach it to a parent.
 * bind looks up the three children in order and constructs the holder only when all are found.
 * Otherwise it throws a NullPointerException naming the first id that returned null.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class StcPackageRowItemBinding {
  /**
   * Typed as SwitchCompat, so the layout must place a SwitchCompat or a subclass at this id. A
   * plain view with the id fails the assignment with ClassCastException.
   */
  @NonNull
  public final SwitchCompat stcPackage;

  @NonNull
  public final AppCompatTextView tvAutoPurchase;

  @NonNull
  public final AppCompatTextView tvPackage;

  private final RelativeLayout rootView;

  private StcPackageRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat stcPackage, @NonNull AppCompatTextView tvAutoPurchase,
      @NonNull AppCompatTextView tvPackage) {
    this.rootView = rootView;
    this.stcPackage = stcPackage;
    this.tvAutoPurchase = tvAutoPurchase;
    this.tvPackage = tvPackage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static StcPackageRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stc_package_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcPackageRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.stc_package;
      SwitchCompat stcPackage = ViewBindings.findChildViewById(rootView, id);
      if (stcPackage == null) {
        break missingId;
      }

      // AppCompatTextView is required here, not just TextView, so a view with this id of another
      // TextView type fails with ClassCastException rather than the missing-view exception.
      id = R.id.tv_auto_purchase;
      AppCompatTextView tvAutoPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPurchase == null) {
        break missingId;
      }

      id = R.id.tv_package;
      AppCompatTextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after the three lookups succeed. It is the last point
      // where binding can fail.
      return new StcPackageRowItemBinding((RelativeLayout) rootView, stcPackage, tvAutoPurchase,
          tvPackage);
    }
    // e.g. "com.calrilor.videoclient:id/tv_package" when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
