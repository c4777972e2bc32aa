/*
 * Binds the fragment_vvsignup_step2 layout, whose root is a RelativeLayout, to typed fields for
 * its header, state and facility text, an empty-list container, a processing overlay, two progress
 * bars and a list. inflate creates the layout detached, optionally adds it to parent, and hands
 * the root to bind. bind looks each child up by id in declaration order; the binding is built only
 * if all are found, otherwise the first missing id is named in a NullPointerException. Every field
 * of a returned instance is therefore non-null.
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
import androidx.viewbinding.ViewBindings;

import com.calrilor.videoclient.R;

public final class FragmentVvsignupStep2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout llEmptyFacilities;

  @NonNull
  public final LinearLayout llStateHolder;

  /**
   * A RelativeLayout inside the root, found by its own id, so it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout processing;

  /**
   * Two distinct ProgressBar fields are bound from two separate ids, progressBar and
   * progressBarSpinner, and each is required on its own.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as plain View, so bind accepts any view class carrying the top_line id.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvSelectFacility;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTopText;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private FragmentVvsignupStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull LinearLayout llEmptyFacilities,
      @NonNull LinearLayout llStateHolder, @NonNull RelativeLayout processing,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarSpinner,
      @NonNull RecyclerView recyclerView, @NonNull View topLine, @NonNull TextView tvSelectFacility,
      @NonNull TextView tvState, @NonNull TextView tvTopText) {
    this.rootView = rootView;
    this.header = header;
    this.llEmptyFacilities = llEmptyFacilities;
    this.llStateHolder = llStateHolder;
    this.processing = processing;
    this.progressBar = progressBar;
    this.progressBarSpinner = progressBarSpinner;
    this.recyclerView = recyclerView;
    this.topLine = topLine;
    this.tvSelectFacility = tvSelectFacility;
    this.tvState = tvState;
    this.tvTopText = tvTopText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVvsignupStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; parent, when given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_vvsignup_step2, parent, false);
    // addView is called on parent, so it must be non-null whenever attachToParent is true;
    // attachment happens before bind validates the children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVvsignupStep2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The block ends with a return, so the code after it is reached only by a break, with id still
    // holding the failed lookup's id.
    missingId: {
      id = R.id.header;
      // findChildViewById returns null when no view under rootView has this id, which triggers the
      // break.
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_empty_facilities;
      LinearLayout llEmptyFacilities = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyFacilities == null) {
        break missingId;
      }

      id = R.id.ll_state_holder;
      LinearLayout llStateHolder = ViewBindings.findChildViewById(rootView, id);
      if (llStateHolder == null) {
        break missingId;
      }

      id = R.id.processing;
      RelativeLayout processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      // The lookup order sets which missing view is reported: if both progress bars were absent,
      // only progressBar would be named.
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

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_select_facility;
      TextView tvSelectFacility = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFacility == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_top_text;
      TextView tvTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvTopText == null) {
        break missingId;
      }

      // The cast assumes the outermost element is a RelativeLayout; any other root throws
      // ClassCastException here after the child lookups pass.
      return new FragmentVvsignupStep2Binding((RelativeLayout) rootView, header, llEmptyFacilities,
          llStateHolder, processing, progressBar, progressBarSpinner, recyclerView, topLine,
          tvSelectFacility, tvState, tvTopText);
    }
    // Builds the message from the id's package:id/entry resource name, e.g. ending in id/tv_state
    // when the state text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
