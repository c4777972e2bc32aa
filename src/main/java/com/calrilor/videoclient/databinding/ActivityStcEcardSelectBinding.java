/*
 * Inflates or wraps the activity_stc_ecard_select layout and holds typed references to six
 * required views. Among them are two separate ProgressBars with different IDs, imageProgress and
 * progressBar, and a nested SupportToolBarBinding for the toolbar. Inflation hands the root to
 * bind. bind returns a binding only when every view is found and otherwise throws a
 * NullPointerException naming the first ID it missed.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStcEcardSelectBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Distinct from progressBar below: each field is found under its own ID, so the two bars are
   * separate views.
   */
  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlCategory;

  /**
   * Holds the binding returned by SupportToolBarBinding.bind for the toolbar view, not the raw
   * View.
   */
  @NonNull
  public final SupportToolBarBinding stcEcardSelectActivityToolbar;

  private ActivityStcEcardSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar imageProgress, @NonNull TextView name, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlCategory,
      @NonNull SupportToolBarBinding stcEcardSelectActivityToolbar) {
    this.rootView = rootView;
    this.imageProgress = imageProgress;
    this.name = name;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rlCategory = rlCategory;
    this.stcEcardSelectActivityToolbar = stcEcardSelectActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStcEcardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStcEcardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that inflate returns the layout root, which bind needs; any
    // attach happens next.
    View root = inflater.inflate(R.layout.activity_stc_ecard_select, parent, false);
    // parent must not be null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a RelativeLayout, since it is cast to one when constructing the
   * binding.
   */
  @NonNull
  public static ActivityStcEcardSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block with its ID in id.
    int id;
    // Lookups follow field order and stop at the first miss: if both name and rl_category are
    // absent, the error names name, as it is checked earlier.
    missingId: {
      id = R.id.imageProgress;
      ProgressBar imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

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

      id = R.id.rl_category;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.stc_ecard_select_activity_toolbar;
      View stcEcardSelectActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stcEcardSelectActivityToolbar == null) {
        break missingId;
      }
      // Only a toolbar view that passed its null check reaches SupportToolBarBinding.bind.
      SupportToolBarBinding binding_stcEcardSelectActivityToolbar = SupportToolBarBinding.bind(stcEcardSelectActivityToolbar);

      return new ActivityStcEcardSelectBinding((RelativeLayout) rootView, imageProgress, name,
          progressBar, recyclerView, rlCategory, binding_stcEcardSelectActivityToolbar);
    }
    // Reached only by a break, with id holding the missing view's ID, which getResourceName turns
    // into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
