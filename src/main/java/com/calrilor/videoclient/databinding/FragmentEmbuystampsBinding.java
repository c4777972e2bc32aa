/*
 * Holds typed references to the fragment_embuystamps layout's five children: a next button text, a
 * ProgressBar, a RecyclerView and two TextViews. inflate produces the detached tree and passes it
 * to bind. bind checks the ids one after another and either builds the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEmbuystampsBinding {
  private final RelativeLayout rootView;

  public final TextView btnNext;

  public final ProgressBar progressBar;

  public final RecyclerView rvPackages;

  public final TextView tvInmateName;

  public final TextView tvTransactionFee;

  private FragmentEmbuystampsBinding(RelativeLayout rootView, TextView btnNext,
      ProgressBar progressBar, RecyclerView rvPackages, TextView tvInmateName,
      TextView tvTransactionFee) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.progressBar = progressBar;
    this.rvPackages = rvPackages;
    this.tvInmateName = tvInmateName;
    this.tvTransactionFee = tvTransactionFee;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentEmbuystampsBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out of this block with id left at the id being searched. For
    // example, if btn_next and progressBar resolve but rv_packages does not, the message carries
    // the rv_packages resource name and the last two lookups are skipped.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_packages;
      RecyclerView rvPackages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPackages == null) {
        break missingId;
      }

      id = R.id.tv_inmate_name;
      TextView tvInmateName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInmateName == null) {
        break missingId;
      }

      id = R.id.tv_transaction_fee;
      TextView tvTransactionFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionFee == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is cast to RelativeLayout only now.
      return new FragmentEmbuystampsBinding((RelativeLayout) rootView, btnNext, progressBar,
          rvPackages, tvInmateName, tvTransactionFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentEmbuystampsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_embuystamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
