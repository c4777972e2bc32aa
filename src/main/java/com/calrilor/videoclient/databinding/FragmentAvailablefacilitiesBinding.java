/*
 * Gives typed access to the views of the fragment_availablefacilities layout, including
 * llEmptyFacilities, two progress bars, the processing container and the RecyclerView. inflate
 * creates the tree and delegates to bind, which fetches each child by id. bind only constructs the
 * binding when all six are present and throws otherwise. Fields are final and set once in the
 * private constructor.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAvailablefacilitiesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llEmptyFacilities;

  @NonNull
  public final RelativeLayout processing;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleReset;

  private FragmentAvailablefacilitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llEmptyFacilities, @NonNull RelativeLayout processing,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarSpinner,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleReset) {
    this.rootView = rootView;
    this.llEmptyFacilities = llEmptyFacilities;
    this.processing = processing;
    this.progressBar = progressBar;
    this.progressBarSpinner = progressBarSpinner;
    this.recyclerView = recyclerView;
    this.titleReset = titleReset;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailablefacilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the result stays the layout root rather than the parent, which bind depends on;
    // the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_availablefacilities, parent, false);
    // Adding to the parent here requires parent to be non-null; a null parent with attachToParent
    // true throws before any view lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailablefacilitiesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so control reaches the throw
    // below with id holding exactly that view's id.
    missingId: {
      id = R.id.ll_empty_facilities;
      // ViewBindings.findChildViewById searches the views beneath rootView, so each of these ids
      // must sit on a descendant, not on the root itself.
      LinearLayout llEmptyFacilities = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyFacilities == null) {
        break missingId;
      }

      id = R.id.processing;
      RelativeLayout processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_reset;
      TextView titleReset = ViewBindings.findChildViewById(rootView, id);
      if (titleReset == null) {
        break missingId;
      }

      // Reaching this return means all six lookups succeeded; the root cast still throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentAvailablefacilitiesBinding((RelativeLayout) rootView, llEmptyFacilities,
          processing, progressBar, progressBarSpinner, recyclerView, titleReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name, for example one ending in
    // id/title_reset when that view is the first one not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
