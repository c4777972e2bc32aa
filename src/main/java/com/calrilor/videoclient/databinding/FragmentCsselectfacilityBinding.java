/*
 * Gives fragment_csselectfacility's views as typed final fields, among them a RecyclerView, two
 * LinearLayouts and a plain View. inflate always creates the tree detached, optionally attaches it
 * to the parent, and then calls bind. bind checks ten ids in a fixed order and builds the holder
 * only when every one resolves; otherwise it throws with the resource name of the first failure.
 * getRoot returns the RelativeLayout that bind was handed.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCsselectfacilityBinding {
  private final RelativeLayout rootView;

  public final TextView bottomText;

  public final LinearLayout emptyFacilities;

  public final RelativeLayout header;

  public final ProgressBar progressBar;

  /**
   * The cast in bind requires the view with this id to be a RecyclerView. A view of another class
   * with the same id causes a ClassCastException, not the missing-view NullPointerException.
   */
  public final RecyclerView recyclerView;

  public final TextView selectFacility;

  public final TextView state;

  public final LinearLayout stateHolder;

  /**
   * Declared as View, so bind takes whatever view has this id without casting it.
   */
  public final View topLine;

  public final TextView topText;

  private FragmentCsselectfacilityBinding(RelativeLayout rootView, TextView bottomText,
      LinearLayout emptyFacilities, RelativeLayout header, ProgressBar progressBar,
      RecyclerView recyclerView, TextView selectFacility, TextView state, LinearLayout stateHolder,
      View topLine, TextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.emptyFacilities = emptyFacilities;
    this.header = header;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.selectFacility = selectFacility;
    this.state = state;
    this.stateHolder = stateHolder;
    this.topLine = topLine;
    this.topText = topText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCsselectfacilityBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so at a break it names exactly the view that was not
    // found. For example, with bottomText present and emptyFacilities absent, the lookups stop at
    // the second step and the later eight are never tried.
    missingId: {
      id = R.id.bottomText;
      TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.emptyFacilities;
      LinearLayout emptyFacilities = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyFacilities == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectFacility;
      TextView selectFacility = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectFacility == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateHolder;
      LinearLayout stateHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateHolder == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // All ten lookups have succeeded when control gets here. rootView is cast to RelativeLayout
      // only at this point.
      return new FragmentCsselectfacilityBinding((RelativeLayout) rootView, bottomText,
          emptyFacilities, header, progressBar, recyclerView, selectFacility, state, stateHolder,
          topLine, topText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name ending in id/ and the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentCsselectfacilityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the inflated root, which bind needs.
    // Attaching is done separately with addView, which fails on a null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_csselectfacility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
