/*
 * Binds the activity_emessage_transferstamps layout: a RelativeLayout root, a nested
 * SupportToolBarBinding for the toolbar, a FrameLayout and five other views. Either inflate
 * overload produces the tree and calls bind, and bind can also wrap a tree inflated elsewhere.
 * bind fills local variables one lookup at a time and calls the private constructor once all seven
 * are found. If any is missing, it throws with that id's name.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityEmessageTransferstampsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableStamps;

  @NonNull
  public final LinearLayout availableStampsHolder;

  @NonNull
  public final ImageView availableStampsInfo;

  @NonNull
  public final SupportToolBarBinding emessageTransferStampsActivityToolbar;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Fields are assigned once here and are final, so each binding reflects the views found when
   * bind ran.
   */
  private ActivityEmessageTransferstampsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableStamps, @NonNull LinearLayout availableStampsHolder,
      @NonNull ImageView availableStampsInfo,
      @NonNull SupportToolBarBinding emessageTransferStampsActivityToolbar,
      @NonNull FrameLayout flFragment, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.availableStamps = availableStamps;
    this.availableStampsHolder = availableStampsHolder;
    this.availableStampsInfo = availableStampsInfo;
    this.emessageTransferStampsActivityToolbar = emessageTransferStampsActivityToolbar;
    this.flFragment = flFragment;
    this.progressBar = progressBar;
    this.topRow = topRow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmessageTransferstampsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmessageTransferstampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root, which
    // bind needs. The attach is done separately below.
    View root = inflater.inflate(R.layout.activity_emessage_transferstamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmessageTransferstampsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Lookups follow the alphabetical order of the id names. If both availableStampsInfo and
    // topRow are absent, the break comes at availableStampsInfo, and only that name reaches the
    // message.
    missingId: {
      id = R.id.availableStamps;
      TextView availableStamps = ViewBindings.findChildViewById(rootView, id);
      if (availableStamps == null) {
        break missingId;
      }

      id = R.id.availableStampsHolder;
      LinearLayout availableStampsHolder = ViewBindings.findChildViewById(rootView, id);
      if (availableStampsHolder == null) {
        break missingId;
      }

      id = R.id.availableStampsInfo;
      ImageView availableStampsInfo = ViewBindings.findChildViewById(rootView, id);
      if (availableStampsInfo == null) {
        break missingId;
      }

      id = R.id.emessage_transfer_stamps_activity_toolbar;
      View emessageTransferStampsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emessageTransferStampsActivityToolbar == null) {
        break missingId;
      }
      // Reached only when the toolbar view exists; the nested binding resolves views inside that
      // subtree.
      SupportToolBarBinding binding_emessageTransferStampsActivityToolbar = SupportToolBarBinding.bind(emessageTransferStampsActivityToolbar);

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topRow;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // If the passed root is not a RelativeLayout, the cast throws ClassCastException even though
      // every lookup succeeded.
      return new ActivityEmessageTransferstampsBinding((RelativeLayout) rootView, availableStamps,
          availableStampsHolder, availableStampsInfo, binding_emessageTransferStampsActivityToolbar,
          flFragment, progressBar, topRow);
    }
    // Reached only after a break. The message carries the resource name of the first missing id,
    // not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
