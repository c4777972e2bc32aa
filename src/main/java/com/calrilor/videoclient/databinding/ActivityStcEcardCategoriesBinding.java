/*
 * Inflates or wraps the activity_stc_ecard_categories layout and keeps typed references to its
 * three required views: a ProgressBar, a RecyclerView and the toolbar as a nested
 * SupportToolBarBinding. Both inflate overloads pass the inflated root to bind. bind checks each
 * ID in order and throws a NullPointerException on the first one absent from the layout.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStcEcardCategoriesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the SupportToolBarBinding made from the toolbar view rather than the View itself.
   */
  @NonNull
  public final SupportToolBarBinding stcEcardCategoriesActivityToolbar;

  private ActivityStcEcardCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SupportToolBarBinding stcEcardCategoriesActivityToolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.stcEcardCategoriesActivityToolbar = stcEcardCategoriesActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStcEcardCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStcEcardCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params and never attaches here, so root is the layout's
    // own root view.
    View root = inflater.inflate(R.layout.activity_stc_ecard_categories, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because bind casts it to one when building the binding.
   */
  @NonNull
  public static ActivityStcEcardCategoriesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block with its ID in id.
    int id;
    // The three lookups stop at the first null; id then holds that view's ID for the error after
    // the block.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stc_ecard_categories_activity_toolbar;
      View stcEcardCategoriesActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stcEcardCategoriesActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_stcEcardCategoriesActivityToolbar = SupportToolBarBinding.bind(stcEcardCategoriesActivityToolbar);

      // Reached only when progressBar, recyclerView and the toolbar were all found.
      return new ActivityStcEcardCategoriesBinding((RelativeLayout) rootView, progressBar,
          recyclerView, binding_stcEcardCategoriesActivityToolbar);
    }
    // Only a break reaches here; the ID becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
