/*
 * Binds the stc_contacts_row_item layout. inflate, with or without a parent, builds the tree. bind
 * finds four child views by id in a fixed order and then reuses the RelativeLayout root as
 * rowView. A missing id stops bind at that lookup with a NullPointerException naming it, so a
 * returned instance always has every field set.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class StcContactsRowItemBinding {
  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView facilityName;

  @NonNull
  public final TextView inmateId;

  @NonNull
  public final TextView inmateName;

  /**
   * Set from the root itself, so rowView and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rowView;

  private final RelativeLayout rootView;

  private StcContactsRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout details, @NonNull TextView facilityName, @NonNull TextView inmateId,
      @NonNull TextView inmateName, @NonNull RelativeLayout rowView) {
    this.rootView = rootView;
    this.details = details;
    this.facilityName = facilityName;
    this.inmateId = inmateId;
    this.inmateName = inmateName;
    this.rowView = rowView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StcContactsRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment: the root gets no layout params from a parent until the
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StcContactsRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the root itself. The optional attach
    // happens just below, before bind checks the ids.
    View root = inflater.inflate(R.layout.stc_contacts_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcContactsRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.facilityName;
      TextView facilityName = ViewBindings.findChildViewById(rootView, id);
      if (facilityName == null) {
        break missingId;
      }

      id = R.id.inmateId;
      TextView inmateId = ViewBindings.findChildViewById(rootView, id);
      if (inmateId == null) {
        break missingId;
      }

      id = R.id.inmateName;
      TextView inmateName = ViewBindings.findChildViewById(rootView, id);
      if (inmateName == null) {
        break missingId;
      }

      // This cast comes after all four lookups. Unlike the chat bindings, a non-RelativeLayout
      // root is therefore reported only once every id has been found.
      RelativeLayout rowView = (RelativeLayout) rootView;

      // The root is passed twice, as rootView and through rowView, so both fields point at one
      // view.
      return new StcContactsRowItemBinding((RelativeLayout) rootView, details, facilityName,
          inmateId, inmateName, rowView);
    }
    // e.g. "com.calrilor.videoclient:id/details" when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
