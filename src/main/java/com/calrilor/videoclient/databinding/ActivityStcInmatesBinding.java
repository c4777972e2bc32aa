/*
 * Inflates or wraps the activity_stc_inmates layout, whose root is a RelativeLayout, and exposes
 * typed references to four required views. These are a LinearLayout, a ProgressBar, a RecyclerView
 * and the toolbar as a nested SupportToolBarBinding. Every inflate call ends in bind. bind builds
 * the binding only after all four are found and otherwise throws a NullPointerException naming the
 * missing ID.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStcInmatesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noInmates;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested binding created from the toolbar view, not the toolbar View itself.
   */
  @NonNull
  public final SupportToolBarBinding stcInmatesActivityToolbar;

  private ActivityStcInmatesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noInmates, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull SupportToolBarBinding stcInmatesActivityToolbar) {
    this.rootView = rootView;
    this.noInmates = noInmates;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.stcInmatesActivityToolbar = stcInmatesActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStcInmatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent layout params reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStcInmatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches through inflate, so the result is the layout
    // root, not parent.
    View root = inflater.inflate(R.layout.activity_stc_inmates, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because bind casts it to one when it builds the binding.
   */
  @NonNull
  public static ActivityStcInmatesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block with its ID in id.
    int id;
    // The first null lookup breaks out with its ID in id; if noInmates is missing, later views are
    // never looked up.
    missingId: {
      id = R.id.noInmates;
      LinearLayout noInmates = ViewBindings.findChildViewById(rootView, id);
      if (noInmates == null) {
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

      id = R.id.stc_inmates_activity_toolbar;
      View stcInmatesActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stcInmatesActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_stcInmatesActivityToolbar = SupportToolBarBinding.bind(stcInmatesActivityToolbar);

      // Reached only after all four views were found.
      return new ActivityStcInmatesBinding((RelativeLayout) rootView, noInmates, progressBar,
          recyclerView, binding_stcInmatesActivityToolbar);
    }
    // A break is the only way here; getResourceName gives the readable name of the missing ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
