/*
 * Binds the fragment_agreementstep1 layout under a RelativeLayout root: cancel and view-agreement
 * text views, a card details text with its holder, an agreement holder and a RecyclerView. The
 * three-argument inflate creates the tree and passes its root to bind. bind looks up the six ids
 * in order and throws a NullPointerException naming the first one absent. The binding only stores
 * references to these views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAgreementstep1Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cardDetails;

  @NonNull
  public final RelativeLayout cardDetailsHolder;

  /**
   * Comes back with only what the layout sets. No adapter or layout manager is attached here, so
   * callers set them through this field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView viewAgreement;

  @NonNull
  public final LinearLayout viewAgreementHolder;

  private FragmentAgreementstep1Binding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView cardDetails, @NonNull RelativeLayout cardDetailsHolder,
      @NonNull RecyclerView recyclerView, @NonNull TextView viewAgreement,
      @NonNull LinearLayout viewAgreementHolder) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cardDetails = cardDetails;
    this.cardDetailsHolder = cardDetailsHolder;
    this.recyclerView = recyclerView;
    this.viewAgreement = viewAgreement;
    this.viewAgreementHolder = viewAgreementHolder;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementstep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Called with false so that the layout's root, not parent, is what bind receives and casts.
    View root = inflater.inflate(R.layout.fragment_agreementstep1, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementstep1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cancel is the first lookup, so a root with none of the six children reports cancel.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cardDetails;
      TextView cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.cardDetailsHolder;
      RelativeLayout cardDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsHolder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewAgreement;
      TextView viewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreement == null) {
        break missingId;
      }

      id = R.id.viewAgreementHolder;
      LinearLayout viewAgreementHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementHolder == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; any other root type throws ClassCastException here,
      // after all six children were found.
      return new FragmentAgreementstep1Binding((RelativeLayout) rootView, cancel, cardDetails,
          cardDetailsHolder, recyclerView, viewAgreement, viewAgreementHolder);
    }
    // id holds whichever lookup broke out of the block, so the message names exactly one missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
