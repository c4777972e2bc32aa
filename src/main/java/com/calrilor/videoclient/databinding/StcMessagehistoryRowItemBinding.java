/*
 * Binds the stc_messagehistory_row_item layout, whose root is a LinearLayout. Either inflate
 * overload builds the tree and hands its root to bind. bind looks up four text views by id and
 * reuses the root as llRowView. It constructs the holder only when all four lookups return a view,
 * and otherwise throws a NullPointerException naming the first missing id.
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

public final class StcMessagehistoryRowItemBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView facility;

  /**
   * The same object as the root, so code holding llRowView and code calling getRoot change the
   * same layout.
   */
  @NonNull
  public final LinearLayout llRowView;

  private final LinearLayout rootView;

  private StcMessagehistoryRowItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView date, @NonNull TextView description, @NonNull TextView facility,
      @NonNull LinearLayout llRowView) {
    this.rootView = rootView;
    this.count = count;
    this.date = date;
    this.description = description;
    this.facility = facility;
    this.llRowView = llRowView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StcMessagehistoryRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller then adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StcMessagehistoryRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stc_messagehistory_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcMessagehistoryRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order (count, date, description, facility), so with two ids missing,
      // only the earlier one appears in the exception.
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.facility;
      TextView facility = ViewBindings.findChildViewById(rootView, id);
      if (facility == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception.
      LinearLayout llRowView = (LinearLayout) rootView;

      return new StcMessagehistoryRowItemBinding((LinearLayout) rootView, count, date, description,
          facility, llRowView);
    }
    // e.g. "com.calrilor.videoclient:id/count" when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
