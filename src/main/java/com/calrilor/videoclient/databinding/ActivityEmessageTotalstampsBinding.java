/*
 * Binds the activity_emessage_totalstamps layout to typed fields: a RelativeLayout root, a nested
 * SupportToolBarBinding and eight more views. Either inflate overload builds the tree and passes
 * it to bind, and bind can also be called on a tree that is already inflated. bind checks the nine
 * ids one at a time and builds the instance only when all are present, so a returned binding never
 * has a null field.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityEmessageTotalstampsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by SupportToolBarBinding.bind from the view with the toolbar id, so it gives typed
   * access into the toolbar's subtree rather than to the view itself.
   */
  @NonNull
  public final SupportToolBarBinding emessageTotalStampsActivityToolbar;

  @NonNull
  public final LinearLayout emptyTotalStamps;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView purchaseStamps;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView totalStamps;

  @NonNull
  public final LinearLayout totalStampsHolder;

  @NonNull
  public final ImageView totalStampsInfo;

  /**
   * Only bind calls this, and only after all nine lookups returned non-null views.
   */
  private ActivityEmessageTotalstampsBinding(@NonNull RelativeLayout rootView,
      @NonNull SupportToolBarBinding emessageTotalStampsActivityToolbar,
      @NonNull LinearLayout emptyTotalStamps, @NonNull View line, @NonNull ProgressBar progressBar,
      @NonNull TextView purchaseStamps, @NonNull RecyclerView recyclerView,
      @NonNull TextView totalStamps, @NonNull LinearLayout totalStampsHolder,
      @NonNull ImageView totalStampsInfo) {
    this.rootView = rootView;
    this.emessageTotalStampsActivityToolbar = emessageTotalStampsActivityToolbar;
    this.emptyTotalStamps = emptyTotalStamps;
    this.line = line;
    this.progressBar = progressBar;
    this.purchaseStamps = purchaseStamps;
    this.recyclerView = recyclerView;
    this.totalStamps = totalStamps;
    this.totalStampsHolder = totalStampsHolder;
    this.totalStampsInfo = totalStampsInfo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmessageTotalstampsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for the common case: there is no parent and nothing is attached, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmessageTotalstampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted. Because of this the inflater returns
    // the layout's own root rather than the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.activity_emessage_totalstamps, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmessageTotalstampsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Example: if totalStampsHolder and totalStampsInfo are both missing, the break happens at
    // totalStampsHolder with id still holding its value. The message names only that view.
    missingId: {
      id = R.id.emessage_total_stamps_activity_toolbar;
      View emessageTotalStampsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emessageTotalStampsActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_emessageTotalStampsActivityToolbar = SupportToolBarBinding.bind(emessageTotalStampsActivityToolbar);

      id = R.id.emptyTotalStamps;
      // The generic lookup result is cast to the declared type on assignment. If the view with
      // this id is of another type, this throws ClassCastException instead of taking the break.
      LinearLayout emptyTotalStamps = ViewBindings.findChildViewById(rootView, id);
      if (emptyTotalStamps == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseStamps;
      TextView purchaseStamps = ViewBindings.findChildViewById(rootView, id);
      if (purchaseStamps == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.totalStamps;
      TextView totalStamps = ViewBindings.findChildViewById(rootView, id);
      if (totalStamps == null) {
        break missingId;
      }

      id = R.id.totalStampsHolder;
      LinearLayout totalStampsHolder = ViewBindings.findChildViewById(rootView, id);
      if (totalStampsHolder == null) {
        break missingId;
      }

      id = R.id.totalStampsInfo;
      ImageView totalStampsInfo = ViewBindings.findChildViewById(rootView, id);
      if (totalStampsInfo == null) {
        break missingId;
      }

      return new ActivityEmessageTotalstampsBinding((RelativeLayout) rootView,
          binding_emessageTotalStampsActivityToolbar, emptyTotalStamps, line, progressBar,
          purchaseStamps, recyclerView, totalStamps, totalStampsHolder, totalStampsInfo);
    }
    // Reached only by a break from the block above; getResourceName turns the stored numeric id
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
